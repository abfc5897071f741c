package app.ui.lambda

import activity.ActivityCallback
import app.media.AnalyticsLogger
import android.view.View
import androidx.activity.q_2
import androidx.compose.ui.platform.AndroidComposeView
import foundation.BooleanCallback
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callback whose action is selected by [kind].
 */
class ActionCallback(
    val target: Any?,
    val flag: Boolean,
    val kind: Int
) : Lambda<Any>(0), () -> Any {

    /**
     * Same fields as the primary constructor, with the first two arguments taken in the other
     * order.
     */
    constructor(flag: Boolean, target: Any?, kind: Int) : this(target, flag, kind)

    override fun invoke(): Any {
        // Kinds 0 to 2 have their own branches. Every other value, negative ones included, falls
        // through to the logging branch.
        when (kind) {
            0 -> {
                // Toggle: passes the inverted flag on
                (target as BooleanCallback).invoke(!flag)
            }
            1 -> {
                val view: View = target as AndroidComposeView
                // A true flag clears focus and a false flag requests it.
                if (flag) {
                    view.clearFocus()
                } else {
                    view.requestFocus()
                }
            }
            2 -> {
                val callback: q_2 = target as ActivityCallback
                // The flag is stored before the listener runs, so the listener already sees the
                // new value.
                callback.a = flag
                val listener = callback.c
                if (listener != null) {
                    (listener as () -> Any?).invoke()
                }
            }
            else -> {
                AnalyticsLogger.logEvent("fx_bg_diy_gradient_edit_click", mapOf("is_favorite" to flag))
                (target as () -> Any?).invoke()
            }
        }
        // The result is always Unit, whatever the branch did.
        return Unit
    }
}
