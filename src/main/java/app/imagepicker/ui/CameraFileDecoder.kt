/*
 * Decodes a captured photo file, corrects its EXIF orientation, and posts the result to the
 * callback on the main thread. The decode and rotate steps run on whatever thread calls decode. A
 * null decode and any thrown exception are both logged and reported as a camera failure event in
 * analytics.
 */
package app.imagepicker.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.media.AnalyticsLogger
import app.media.BitmapDecoder
import java.io.File
import kotlinx.coroutines.launch

internal class CameraFileDecoder(
    private val file: File,
    private val context: Context,
    private val callback: (Bitmap) -> Unit
) {
    fun decode() {
        try {
            val rawBitmap = BitmapDecoder.decodeFile(file.absolutePath)
            val bitmap = rawBitmap?.let {
                BitmapUtils.rotateBitmapByExif(file.absolutePath, it)
            }
            
            if (bitmap != null) {
                // The rotated copy replaces the decoded original
                if (bitmap != rawBitmap) rawBitmap?.recycle()
                Log.d("ImagePicker", "Image decoded with EXIF orientation, size: ${bitmap.width}x${bitmap.height}")
                // A fresh Main-dispatcher scope makes the callback run on the main thread whatever
                // thread decode ran on. The scope is not kept anywhere, so nothing cancels the
                // delivery.
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                    DeliverFileBitmap(callback, bitmap).deliver()
                }
            } else {
                rawBitmap?.recycle()
                Log.e("ImagePicker", "Failed to decode bitmap")
                val deviceType = BitmapUtils.getDeviceType(context)
                // A file that decodes to null is reported with error_type "no_image_in_info" and a
                // fixed message.
                AnalyticsLogger.logEvent(AnalyticsLogger.buildFailureKey("camera"),
                    mapOf("device_type" to deviceType, "picker_type" to "camera", "error_type" to "no_image_in_info",
                          "error_message" to "Camera did not return a decodable image"))
            }
        } catch (e: Exception) {
            Log.e("ImagePicker", "Error decoding bitmap", e)
            e.printStackTrace()
            val deviceType = BitmapUtils.getDeviceType(context)
            // A null message becomes "unknown", and longer messages are cut to 100 characters.
            // Exceptions from the rotation step also end up here.
            val errorMsg = (e.message ?: "unknown").take(100)
            AnalyticsLogger.logEvent(AnalyticsLogger.buildFailureKey("camera"),
                mapOf("device_type" to deviceType, "picker_type" to "camera", "error_type" to "no_image_in_info",
                      "error_message" to errorMsg))
        }
    }
}
