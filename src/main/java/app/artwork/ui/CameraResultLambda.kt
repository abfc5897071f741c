/*
 * Handles the camera's TakePicture result. firstArg runs on every result. On success, the File
 * held in secondArg's state is checked and then decoded on an IO coroutine by CameraFileDecoder,
 * which is given fourthArg as its receiver. A missing file is logged as a failure event, and a
 * false result as a cancel event, each with the device type.
 */
package app.artwork.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.MutableState
import app.imagepicker.ui.BitmapUtils
import app.imagepicker.ui.CameraFileDecoder
import app.media.AnalyticsLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The camera's TakePicture result, moved out of ActionLambda2 (its case 2) so the camera picker in
 * BitmapUtils builds on its own.
 */
class CameraResultLambda(
    @JvmField val firstArg: (() -> Any?)?,
    @JvmField val secondArg: MutableState<*>,
    @JvmField val thirdArg: Context,
    @JvmField val fourthArg: (Bitmap) -> Unit,
) : (Any?) -> Unit {

    /**
     * The casts depend on the constructor's types: p1 must be a Boolean, and the state's value a
     * File or null, or a ClassCastException is thrown.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
                val success = p1 as Boolean
                // firstArg runs right after this log on every result, success or not, before any
                // decode starts.
                Log.d("ImagePicker", "TakePicture result: $success")
                (firstArg as (() -> Any?)?)?.invoke()
                val context = thirdArg as Context
                if (success) {
                    // A null file and a file missing on disk are both logged with the same error
                    // type.
                    val file = (secondArg as MutableState<*>).value as File?
                    if (file != null && file.exists()) {
                        Log.d("ImagePicker", "Reading image from: " + file.absolutePath)
                        val onReceived = fourthArg as (Bitmap) -> Unit
                        // A new CoroutineScope is made for each result and kept nowhere, so
                        // nothing here can cancel the decode once it starts.
                        CoroutineScope(Dispatchers.IO).launch {
                            CameraFileDecoder(file, context, onReceived).decode()
                        }
                    } else {
                        Log.e("ImagePicker", "Image file is null or does not exist")
                        AnalyticsLogger.logEvent(
                            AnalyticsLogger.buildFailureKey("camera"),
                            mapOf(
                                "device_type" to BitmapUtils.getDeviceType(context),
                                "picker_type" to "camera",
                                "error_type" to "no_image_in_info",
                                "error_message" to "Camera image file is missing",
                            ),
                        )
                    }
                } else {
                    // A false result counts as a cancel rather than a failure, so it goes to the
                    // cancel event and carries no error fields.
                    Log.e("ImagePicker", "TakePicture returned false")
                    AnalyticsLogger.logEvent(
                        "fx_imagepicker_cancel",
                        mapOf(
                            "device_type" to BitmapUtils.getDeviceType(context),
                            "picker_type" to "camera",
                        ),
                    )
                }
                Unit
    }
}
