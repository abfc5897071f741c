/*
 * Decodes one picked Uri through the content resolver and posts the bitmap to the callback on the
 * main thread. A null decode is reported as "cannot_load_uiimage" and a thrown exception as
 * "load_object_failed", both under the single-picker failure key. In either failure case the
 * callback is not called.
 */
package app.imagepicker.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.media.AnalyticsLogger
import app.media.BitmapDecoder
import kotlinx.coroutines.launch

internal class SingleUriLoader(
    private val context: Context,
    private val uri: Uri,
    private val callback: (Bitmap) -> Unit
) {
    fun load() {
        try {
            val bitmap = BitmapDecoder.decodeUri(context.contentResolver, uri)
            
            if (bitmap != null) {
                // A fresh Main-dispatcher scope moves the callback onto the main thread, and
                // nothing holds or cancels it.
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                    DeliverUriBitmap(callback, bitmap).deliver()
                }
            } else {
                val deviceType = BitmapUtils.getDeviceType(context)
                AnalyticsLogger.logEvent(AnalyticsLogger.buildFailureKey("single"),
                    mapOf("device_type" to deviceType, "picker_type" to "single", "error_type" to "cannot_load_uiimage",
                          "error_message" to "Bitmap decoder returned null"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val deviceType = BitmapUtils.getDeviceType(context)
            // A null message becomes "unknown", and longer messages are cut to 100 characters
            // before logging.
            val errorMsg = (e.message ?: "unknown").take(100)
            AnalyticsLogger.logEvent(AnalyticsLogger.buildFailureKey("single"),
                mapOf("device_type" to deviceType, "picker_type" to "single", "error_type" to "load_object_failed",
                      "error_message" to errorMsg))
        }
    }
}
