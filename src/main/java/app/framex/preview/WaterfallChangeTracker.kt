/*
 * Receives a new index from a selector, stores it in the shared int state and logs an analytics
 * event. The kind decides which event is logged.
 */
package app.framex.preview

import androidx.compose.runtime.MutableIntState
import app.media.AnalyticsLogger

internal class WaterfallChangeTracker(
    private val intState: MutableIntState,
    private val kind: Int
) : Function1<Int, Unit> {
    override fun invoke(value: Int): Unit {
        when (this.kind) {
            // Kinds 0, 2, 3 and 6 count as category changes, and their event carries no
            // parameters.
            0, 2, 3, 6 -> {
                intState.intValue = value
                AnalyticsLogger.logEvent("fx_wf_category_change", null)
            }

            // Kind 5 is the only kind that attaches parameters: the source name and the new value
            // as column_count. Every other kind logs a column change without parameters.
            5 -> {
                intState.intValue = value
                AnalyticsLogger.logEvent(
                    "fx_wf_zenmenia_column_change",
                    mapOf(
                        "source" to "zenmenia_waterfall",
                        "column_count" to value
                    )
                )
            }

            else -> {
                intState.intValue = value
                AnalyticsLogger.logEvent("fx_wf_column_change", null)
            }
        }
    }
}
