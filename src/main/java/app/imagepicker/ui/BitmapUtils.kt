/*
 * Finds a coarse device class from the screen width, undoes EXIF orientation on a decoded bitmap,
 * and builds Compose-remembered launchers for picking from the gallery or the camera. The camera
 * path remembers two state slots across recompositions, a temp file and a pending Uri. It shares
 * these slots with the camera action, the result handlers and the trigger request. The permission
 * launcher's handler is given the camera launcher, and the trigger request gets both launchers, so
 * the camera launcher is created first.
 */
package app.imagepicker.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.artwork.ui.CameraResultLambda
import app.artwork.ui.ImagePickResultLambda
import app.camera.CameraPickerRequest
import app.imagepicker.host.PickerHost
import app.ui.screen.CameraPhotoUriAction
import java.io.File

/**
 * Image picker helpers: device type, EXIF rotation and picker launchers.
 */
internal object BitmapUtils {

    /**
     * Width in dp decides the label: 600 gives "tablet" and 599 gives "phone". The loaders send
     * this label as the analytics device_type.
     */
    fun getDeviceType(context: Context): String =
        if (context.resources.configuration.screenWidthDp >= 600) "tablet" else "phone"

    fun rotateBitmapByExif(path: String, bitmap: Bitmap): Bitmap {
        // If the EXIF data cannot be read, the input bitmap is returned unchanged and the failure
        // is only logged.
        val ei = try { ExifInterface(path) } catch (e: Exception) {
            Log.e("ImagePicker", "ExifInterface read failed", e)
            return bitmap
        }
        // Turns the orientation tag into degrees plus mirror flags. A missing tag reads as NORMAL,
        // which falls to else along with any unlisted value and returns the input bitmap as is.
        val (deg, flipH, flipV) = when (
            ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        ) {
            ExifInterface.ORIENTATION_ROTATE_90       -> Triple(90, false, false)
            ExifInterface.ORIENTATION_ROTATE_180      -> Triple(180, false, false)
            ExifInterface.ORIENTATION_ROTATE_270      -> Triple(270, false, false)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> Triple(0, true, false)
            ExifInterface.ORIENTATION_FLIP_VERTICAL   -> Triple(0, false, true)
            // Transpose and transverse are each built as a 90 or 270 degree rotation followed by a
            // horizontal mirror.
            ExifInterface.ORIENTATION_TRANSPOSE       -> Triple(90, true, false)
            ExifInterface.ORIENTATION_TRANSVERSE      -> Triple(270, true, false)
            else                                      -> return bitmap
        }
        if (deg == 0 && !flipH && !flipV) return bitmap
        val matrix = Matrix()
        // The post-operations run in call order, rotating first and then mirroring. createBitmap
        // moves the transformed bounds back to the origin, so no translate step is needed.
        matrix.postRotate(deg.toFloat())
        if (flipH) matrix.postScale(-1f, 1f)
        if (flipV) matrix.postScale(1f, -1f)
        // Returns a new filtered bitmap and does not recycle the input. Callers such as
        // CameraFileDecoder recycle the original when it differs from the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @Composable
    fun rememberImagePickerLauncher(
        onMenuTrigger: PickerHost? = null,
        onImagePicked: (Bitmap) -> Unit
    ): ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?> {
        val context = LocalContext.current

        // The launcher opens the system visual-media picker. The chosen Uri, or null, goes to
        // ImagePickResultLambda together with the host, context and callback.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia(),
            onResult = ImagePickResultLambda(onMenuTrigger, context, onImagePicked)
        )

        return launcher
    }

    @Composable
    fun rememberCameraPicker(
        onMenuTrigger: PickerHost? = null,
        onImagePicked: (Bitmap) -> Unit
    ): Triple<ManagedActivityResultLauncher<*, *>, CameraPhotoUriAction, CameraPickerRequest> {
        val context = LocalContext.current
        // Both slots are remembered so their values survive recomposition while the camera or
        // permission activity is in front.
        val tempFileState = remember { mutableStateOf<File?>(null) }
        val pendingTriggerState = remember { mutableStateOf<Uri?>(null) }
        val cameraPermissionRequest = CameraPhotoUriAction(context, tempFileState)

        val cameraLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.TakePicture(),
            onResult = CameraResultLambda(onMenuTrigger, tempFileState, context, onImagePicked)
        )

        val permissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = ImagePickResultLambda(15, pendingTriggerState, onMenuTrigger, cameraLauncher)
        )

        val triggerCamera = CameraPickerRequest(context, cameraPermissionRequest, cameraLauncher, onMenuTrigger, pendingTriggerState, permissionLauncher, 1)

        // The triple holds, in order, the camera launcher, the action that works with the
        // temp-file slot, and the trigger request.
        return Triple(cameraLauncher, cameraPermissionRequest, triggerCamera)
    }
}
