package onboarding

import com.syvefen.android.data.ResourceManager
import com.syvefen.android.ui.onboarding.OnboardingViewModel

/**
 * Overwrites frameState on every call, with no check for already-loaded styles.
 */
suspend fun loadSwitchFrameStyles(viewModel: OnboardingViewModel) {
    viewModel.frameState.value = ResourceManager.loadOnboardingFramingStyles(viewModel.appContext, "onboarding_switchframe_tp")
}
