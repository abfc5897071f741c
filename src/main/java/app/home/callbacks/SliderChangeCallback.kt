/*
 * Records either a slider move or a frame-filter choice into two shared states, with kind choosing
 * which. Kind 0 stores a Float in value and logs the slider event only on the change that flips
 * dragging from false to true. Any other kind stores a FrameType in dragging, logs a filter click
 * and sets value to HomeAction.FILTER_FRAME.
 */
package app.home.callbacks

import app.home.actions.FrameType
import app.home.actions.HomeAction
import app.media.AnalyticsLogger
import androidx.compose.runtime.MutableState

class SliderChangeCallback(
    private val event: Map<String, Any>,
    private val dragging: MutableState<Any?>,
    private val value: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val s = p1 as Float
                // dragging must hold a Boolean for this kind, and once it is true later moves
                // update value without logging again.
                if (!(dragging.value as Boolean)) {
                    dragging.value = true
                    AnalyticsLogger.logEvent("fx_resizepanel_slider_change", event as Map<String, @JvmSuppressWildcards Any>)
                }
                value.value = s
                return Unit
            }
            else -> {
                val fi = p1 as FrameType
                // In this kind, dragging holds a FrameType rather than a Boolean, so the two kinds
                // must not share the same state objects.
                dragging.value = fi
                AnalyticsLogger.logEvent("fx_homeview_framefilter_click", event as Map<String, @JvmSuppressWildcards Any>)
                value.value = HomeAction.FILTER_FRAME
                return Unit
            }
        }
    }
}
