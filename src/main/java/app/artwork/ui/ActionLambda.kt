/*
 * Ignores its argument. actionType 0 returns a new TaskRunnable wrapping targetView; any other
 * value calls targetView.m() and returns Unit.
 */
package app.artwork.ui

import kotlin.jvm.internal.Lambda
import onboarding.TaskRunnable

class ActionLambda(
    @JvmField val targetView: E.P_2,
    @JvmField val actionType: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (actionType) {
            0 -> {
                // The runnable is only built here, not run.
                TaskRunnable(1, targetView)
            }

            else -> {
                targetView.m()
                Unit
            }
        }
    }
}
