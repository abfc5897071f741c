/*
 * Steps a resize value down by one (kind 0) or up by one (any other kind) within a range of 0 to
 * 300. Each tap plays a haptic tick on host if it is present, even when the value is already at a
 * bound. Within range, pos changes first, then onApply gets the current variant and the new value,
 * and then the matching analytics event is logged.
 */
package app.home.callbacks

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState
import app.home.actions.IconVariant
import app.media.AnalyticsLogger

class ResizeStepAction(
    private val host: View?,
    private val onApply: (IconVariant, Float) -> Any?,
    private val event: Map<String, Any>,
    private val pos: MutableState<Float>,
    private val variant: MutableState<Any?>,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                host?.let {
                    try {
                        it.performHapticFeedback(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) 16 else HapticFeedbackConstants.KEYBOARD_TAP
                        )
                    } catch (e: Exception) { }
                }
                // At 0 the decrement is skipped entirely, so onApply and logging only happen when
                // the value actually changes; 1 becomes 0.
                if (pos.value > 0f) {
                    pos.value -= 1f
                    // onApply reads pos after the decrement, so it receives the new value; a
                    // non-IconVariant variant fails this cast.
                    onApply.invoke(variant.value as IconVariant, pos.value)
                    AnalyticsLogger.logEvent("fx_resizepanel_decrease_value", event as Map<String, @JvmSuppressWildcards Any>)
                }
                return Unit
            }
            else -> {
                host?.let {
                    try {
                        it.performHapticFeedback(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) 16 else HapticFeedbackConstants.KEYBOARD_TAP
                        )
                    } catch (e: Exception) { }
                }
                // At 300 the step is skipped; 299 becomes 300, and that is the last increment that
                // happens.
                if (pos.value < 300f) {
                    pos.value += 1f
                    onApply.invoke(variant.value as IconVariant, pos.value)
                    AnalyticsLogger.logEvent("fx_resizepanel_increase_value", event as Map<String, @JvmSuppressWildcards Any>)
                }
                return Unit
            }
        }
    }
}
