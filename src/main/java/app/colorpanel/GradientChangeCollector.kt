package app.colorpanel

import app.media.AnalyticsLogger
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * changeState persists across emits, so one flag spans a whole gesture.
 */
class GradientChangeCollector(
    private val changeState: Ref.BooleanRef,
    private val kind: Int,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        val isChanged = value is DragInteraction.Start

        if (!isChanged) {
            // Only a drag's stop or cancel resets the flag; other non-change events leave it as is.
            if (value is DragInteraction.Cancel || value is DragInteraction.Stop) {
                changeState.element = false
            }
        } else if (!changeState.element) {
            // Log only the first change of each gesture
            changeState.element = true
            // Kind 0 logs direction changes; any other kind logs intensity changes.
            when (kind) {
                0 -> AnalyticsLogger.logEvent(
                    "gradientpanel_direction_change",
                    GradientEditor.analyticsParams,
                )

                else -> AnalyticsLogger.logEvent(
                    "gradientpanel_intensity_change",
                    GradientEditor.analyticsParams,
                )
            }
        }
    }
}
