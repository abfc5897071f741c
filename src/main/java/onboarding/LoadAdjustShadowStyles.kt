package onboarding

import com.syvefen.android.data.ResourceManager
import com.syvefen.android.ui.onboarding.OnboardingViewModel

/**
 * Same loader as frame styles with another resource name. Always overwrites frameState (the shadow styles).
 */
suspend fun loadAdjustShadowStyles(viewModel: OnboardingViewModel) {
    viewModel.frameState.value = ResourceManager.loadOnboardingFramingStyles(viewModel.appContext, "onboarding_adjustshadow_tp")
}
