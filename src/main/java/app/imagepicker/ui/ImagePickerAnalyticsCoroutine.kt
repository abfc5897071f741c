/*
 * Reports the result of a multi-image pick to AnalyticsLogger, then passes the bitmaps on. An
 * empty bitmap list logs an all-fail event with the joined error messages. A non-empty list with a
 * positive failure count in summary logs a partial-success event. A full success logs nothing.
 * onComplete always runs last, receiving the bitmap list.
 */
package app.imagepicker.ui

import android.graphics.Bitmap
import app.media.AnalyticsLogger
import kotlin.jvm.internal.Ref

public class ImagePickerAnalyticsCoroutine(
        private val uris: List<Bitmap>,
        private val deviceType: String,
        private val selection: List<*>,
        private val summary: Ref.IntRef,
        private val errors: List<String>,
        private val onComplete: (Any?) -> Any?,
    ) {
        public suspend operator fun invoke() {
            val empty =
                uris.isEmpty()
            if (empty) {
                val errorSummary =
                    errors.joinToString("; ")
                // An empty error list, or one with only whitespace, joins to a blank string and
                // becomes "unknown". For example, ["timeout", "io"] becomes "timeout; io", and the
                // event keeps at most the first 200 characters.
                val safeError =
                    if (errorSummary.isBlank()) "unknown" else errorSummary
                val mapOfPairs =
                    mapOf(
                        Pair(
                            "device_type",
                            deviceType,
                        ),
                        Pair("picker_type", "multi"),
                        Pair(
                            "total_selected",
                            selection.size,
                        ),
                        Pair("failed_count", summary.element),
                        Pair(
                            "error_summary",
                            safeError.take(200),
                        ),
                    )
                AnalyticsLogger.logEvent("fx_imagepicker_all_fail", mapOfPairs)
            } else {
                // A failure count of zero means every selected image loaded, so no event is sent.
                if (summary.element > 0) {
                    val mapOfPairs2 =
                        mapOf(
                            Pair("device_type", deviceType),
                            Pair("picker_type", "multi"),
                            Pair(
                                "total_selected",
                                selection.size,
                            ),
                            Pair(
                                "success_count",
                                uris.size,
                            ),
                            Pair("failed_count", summary.element),
                        )
                    AnalyticsLogger.logEvent(
                        "fx_imagepicker_partial_success",
                        mapOfPairs2,
                    )
                }
            }
            // This runs on every branch, even when nothing was logged.
            onComplete.invoke(uris)
        }
    }
