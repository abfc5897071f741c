/*
 * Calls StepProgress with the stored progress, animationProgress and modifier plus the given
 * composer, ignoring changed in favour of K.p_2.U(7).
 */
package onboarding

import kotlin.jvm.internal.Lambda

class ParamLambda(
    val progress: Int,
    val animationProgress: Float,
    val modifier: W.p_2,
    changed: Int,
) : Lambda<Unit>(2), (K.n_2, Int) -> Unit {
    override fun invoke(composer: K.n_2, changed: Int) {
        val int2 = K.p_2.U(7)

        StepProgress(
            progress,
            animationProgress,
            modifier,
            composer,
            int2,
        )
    }
}
