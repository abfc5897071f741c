/*
 * Fills the switch-scene framing styles and the scene settings in the view model, each only while
 * its state is still empty, so repeat calls skip loads that already produced data.
 */
package onboarding

import com.syvefen.android.data.ResourceManager
import com.syvefen.android.ui.onboarding.OnboardingViewModel

suspend fun loadSceneStyles(viewModel: OnboardingViewModel) {
    var context = viewModel.appContext
    if (viewModel.framingState.value.isEmpty()) {
        viewModel.framingState.value = ResourceManager.loadOnboardingFramingStyles(context, "onboarding_switchscene_tp")
    }
    if (viewModel.matState.value.isEmpty()) {
        viewModel.matState.value = ResourceManager.loadOnboardingSceneSettings(context, "onboarding_scenesettings")
    }
}
