package app.ui.lambda

import app.media.AnalyticsLogger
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
        // Kinds 0 to 2 have their own branches (library code, moved to ActionCallbackLibraryArms.kt). Every
        // other value, negative ones included, falls through to the logging branch.
        when (kind) {
            else -> {
                AnalyticsLogger.logEvent("fx_bg_diy_gradient_edit_click", mapOf("is_favorite" to flag))
                (target as () -> Any?).invoke()
            }
        }
        // The result is always Unit, whatever the branch did.
        return Unit
    }
}
