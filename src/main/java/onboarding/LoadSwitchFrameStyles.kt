package onboarding

import com.syvefen.android.data.ResourceManager
import com.syvefen.android.ui.onboarding.OnboardingViewModel

/**
 * Overwrites colorState (the frame-switch styles) on every call, with no check for already-loaded styles.
 */
suspend fun loadSwitchFrameStyles(viewModel: OnboardingViewModel) {
    viewModel.colorState.value = ResourceManager.loadOnboardingFramingStyles(viewModel.appContext, "onboarding_switchframe_tp")
}
