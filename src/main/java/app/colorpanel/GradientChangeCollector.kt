package app.colorpanel

import app.media.AnalyticsLogger
import app.flow.ActionEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * changeState persists across emits, so one flag spans a whole gesture.
 */
class GradientChangeCollector(
    private val changeState: Ref.BooleanRef,
    private val kind: Int,
) : FlowCollector<ActionEvent> {
    override suspend fun emit(value: ActionEvent) {
        val isChanged = value is ActionEvent.Changed

        if (!isChanged) {
            // Only Cleared and Finished reset the flag; other non-change events leave it as is.
            if (value is ActionEvent.Cleared || value is ActionEvent.Finished) {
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
