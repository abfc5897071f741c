/*
 * Handles two kinds of image picker result, chosen by caseId. Case 14 runs the optional start
 * callback, then loads a non-null Uri through SingleUriLoader in a coroutine on the IO dispatcher
 * and passes the Bitmap on. Case 15 handles the camera permission answer. If permission is granted
 * and a Uri is pending, it launches the camera with it. In every other case it runs the cancel
 * callback.
 */
package app.artwork.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.imagepicker.ui.SingleUriLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The image picker's two result callbacks, moved out of DispatchLambda (its cases 14 and 15) so the
 * launchers in BitmapUtils build on their own: 14 takes the picked image's Uri, 15 the answer to
 * the camera permission request.
 */
class ImagePickResultLambda : (Any?) -> Unit {

    @JvmField
    val caseId: Int

    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    constructor(caseId: Int, state: MutableState<*>?, first: Any?, second: Any?) {
        // The general constructor stores the state in secondary and the first and second values in
        // primary and tertiary, so case 15 reads its pending Uri from secondary and its launcher
        // from tertiary.
        this.caseId = caseId
        this.secondary = state
        this.primary = first
        this.tertiary = second
    }

    /**
     * This constructor always builds case 14: primary holds the start callback, secondary the
     * Context and tertiary the Bitmap callback.
     */
    constructor(onStart: Function0<*>?, context: Context?, onResult: Function1<*, *>?) {
        this.caseId = 14
        this.primary = onStart
        this.secondary = context
        this.tertiary = onResult
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) {
        when (caseId) {
            14 -> {
                val imageUri = input as Uri?
                val onStart = primary as (() -> Unit)?
                onStart?.invoke()
                if (imageUri != null) {
                    val scope = CoroutineScope(Dispatchers.IO)
                    val onResult = tertiary as (Bitmap) -> Unit
                    val context = secondary as Context
                    scope.launch { SingleUriLoader(context, imageUri, onResult).load() }
                }
                return Unit
            }

            15 -> {
                val granted = input as Boolean
                val onCancel = primary as (() -> Unit)?
                val pendingUri = secondary as MutableState<Uri?>
                if (granted) {
                    Log.d("ImagePicker", "Camera permission granted, launching camera")
                    val uri = pendingUri.value
                    if (uri != null) {
                        (tertiary as ActivityResultLauncher<Uri>).launch(uri)
                        // The pending Uri is cleared after the launch, so a second grant with no
                        // new Uri takes the error branch and cancels.
                        pendingUri.value = null
                    } else {
                        Log.e("ImagePicker", "No pending URI to launch camera")
                        onCancel?.invoke()
                    }
                } else {
                    Log.e("ImagePicker", "Camera permission denied")
                    pendingUri.value = null
                    onCancel?.invoke()
                }
                return Unit
            }

        }
    }
}
