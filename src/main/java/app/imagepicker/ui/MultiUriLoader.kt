/*
 * Decodes each selected Uri in turn and keeps only the bitmaps that succeed. Every failure is
 * counted, its message is recorded, and a multi-picker analytics event is logged at once. The
 * collected images, failure count and messages then go to ImagePickerAnalyticsCoroutine on the
 * main thread together with scope.
 */
package app.imagepicker.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.media.AnalyticsLogger
import app.media.BitmapDecoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class MultiUriLoader(
    private val context: Context,
    private val uris: List<Uri>,
    private val scope: (Any?) -> Any?
) {
    fun load() {
        val deviceType = BitmapUtils.getDeviceType(context)
        var failedCount = 0
        val errors = mutableListOf<String>()
        val images = mutableListOf<Bitmap>()
        
        for (uri in uris) {
            val bitmap: Bitmap? = try {
                // A null result counts as "cannot_load_uiimage" and a thrown exception as
                // "load_object_failed". For example, with 3 Uris where the second fails, the event
                // carries total_selected 3 and failed_count 1, since the count is the running
                // total so far.
                BitmapDecoder.decodeUri(context.contentResolver, uri) ?: run {
                    failedCount++
                    errors.add("Bitmap decoder returned null")
                    AnalyticsLogger.logEvent(AnalyticsLogger.buildFailureKey("multi"),
                        mapOf("device_type" to deviceType, "picker_type" to "multi", "error_type" to "cannot_load_uiimage",
                              "error_message" to "Bitmap decoder returned null", "total_selected" to uris.size, "failed_count" to failedCount))
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                failedCount++
                val errorMsg = (e.message ?: "unknown").take(100)
                errors.add(errorMsg)
                AnalyticsLogger.logEvent(AnalyticsLogger.buildFailureKey("multi"),
                    mapOf("device_type" to deviceType, "picker_type" to "multi", "error_type" to "load_object_failed",
                          "error_message" to errorMsg, "total_selected" to uris.size, "failed_count" to failedCount))
                null
            }
            // Failed Uris leave no slot in images, so its indexes may not match indexes in uris.
            if (bitmap != null) images.add(bitmap)
        }
        
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
            // The final failure count is passed wrapped in an IntRef. Delivery happens even when
            // every Uri failed and images is empty.
            ImagePickerAnalyticsCoroutine(images, deviceType, uris, Ref.IntRef().apply { element = failedCount }, errors, scope)()
        }
    }
}
