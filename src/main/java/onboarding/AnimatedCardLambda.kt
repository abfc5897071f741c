package onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import kotlin.jvm.internal.Lambda

class AnimatedCardLambda(
    val knobEdge: Float,
    val animationRunningState: MutableState<Offset>,
    val viewModel: OnboardingViewModel
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The shown offset is read from the captured state. Both new updaters write to the view model:
     * kind 0 stores the knob offset and kind 1 updates the background flag.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changedInput: Int) {
        AnimatedKnob(
            offset = animationRunningState.value,
            onPositionChange = OnboardingFlagUpdater(viewModel, 0),
            modifier = null,
            knobEdge = knobEdge,
            percent = 0f,
            onClose = OnboardingFlagUpdater(viewModel, 1),
            composer = composer,
            `$changed` = 0,
            `$default` = 20
        )
    }
}
