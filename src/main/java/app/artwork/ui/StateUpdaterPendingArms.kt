package app.artwork.ui

import androidx.compose.runtime.MutableState
import app.colorpanel.GradientEditor
import app.events.ValueEvent
import app.media.AnalyticsLogger

// Arms of StateUpdaterLambda moved out of that class as they are, while what they name is not built:
// kind 2 reads a ValueEvent (defined nowhere); kinds 9 and 10 are the gradient panel's preset picks
// (GradientEditor, the colours area's, which moves them back when it builds app/colorpanel).
@Suppress("UNCHECKED_CAST")
private fun stateUpdaterPendingArm(state: MutableState<Any?>, kind: Int, p1: Any?): Any? = when (kind) {
        2 -> {
            state.value = (p1 as ValueEvent).value
            Unit
        }

        9 -> {
            val hex = p1 as String
            val currentState = state as MutableState<String?>  // start hex
            AnalyticsLogger.logEvent(
                "gradientpanel_start_preset_color_click",
                GradientEditor.analyticsParams + mapOf(
                    "role" to "start",
                    "picked_hex" to GradientEditor.toUpperHex(hex)
                )
            )
            // Stored in the same uppercase form that was logged.
            currentState.value = GradientEditor.toUpperHex(hex)
            Unit
        }

        10 -> {
            val hex = p1 as String
            val currentState = state as MutableState<String?>  // end hex
            AnalyticsLogger.logEvent(
                "gradientpanel_end_preset_color_click",
                GradientEditor.analyticsParams + mapOf(
                    "role" to "end",
                    "picked_hex" to GradientEditor.toUpperHex(hex)
                )
            )
            currentState.value = GradientEditor.toUpperHex(hex)
            Unit
        }

        else -> Unit
}
