package onboarding

import com.syvefen.android.data.ResourceManager
import com.syvefen.android.ui.onboarding.OnboardingViewModel

/**
 * Same loader as frame styles with another resource name. Always overwrites shadowState.
 */
suspend fun loadAdjustShadowStyles(viewModel: OnboardingViewModel) {
    viewModel.shadowState.value = ResourceManager.loadOnboardingFramingStyles(viewModel.appContext, "onboarding_adjustshadow_tp")
}
