/*
 * Routes one callback value into OnboardingViewModel state by kind: 0 stores an Offset in
 * animationRunningState, and any other kind stores a Boolean in backgroundState. A value of
 * another type fails its cast with ClassCastException.
 */
package onboarding

import androidx.compose.ui.geometry.Offset
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import kotlin.jvm.internal.Lambda

class OnboardingFlagUpdater(
    val viewModel: OnboardingViewModel,
    val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.animationRunningState.value = value as Offset
            else -> {
                val stopped = value as Boolean
                viewModel.backgroundState.value = stopped
                // Only a false value while the offset is non-zero sets cardState; a true value
                // never clears it.
                if (!stopped && viewModel.animationRunningState.value != Offset.Zero) {
                    viewModel.cardState.value = true
                }
            }
        }
    }
}
