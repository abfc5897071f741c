/*
 * Draws AnimatedKnob as AnimatedVisibility content, placed at the Offset read from
 * animationRunningState with percent fixed at 0; an OnboardingFlagUpdater of kind 0 receives
 * position changes and one of kind 1 receives close events.
 */
package onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.syvefen.android.ui.onboarding.OnboardingViewModel

class AnimatedCardLambda(
    val knobEdge: Float,
    val animationRunningState: State<Offset>,
    val viewModel: OnboardingViewModel
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        AnimatedKnob(
            offset = animationRunningState.value,
            onPositionChange = OnboardingFlagUpdater(viewModel, 0),
            knobEdge = knobEdge,
            percent = 0f,
            onClose = OnboardingFlagUpdater(viewModel, 1)
        )
    }
}
