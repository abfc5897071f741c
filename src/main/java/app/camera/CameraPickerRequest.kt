package app.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

/**
 * The camera button's action, written from its caller (BitmapUtils.rememberCameraPicker): makes the
 * temp file's Uri, then takes the picture at once when the camera permission is held; otherwise
 * keeps the Uri pending and asks for the permission (ImagePickResultLambda case 15 takes the answer
 * and the pending Uri). When no Uri can be made the pick ends as a cancel does.
 */
class CameraPickerRequest(
    private val context: Context,
    private val createPhotoUri: () -> Uri?,
    private val cameraLauncher: ActivityResultLauncher<Uri>,
    private val onFinished: (() -> Unit)?,
    private val pendingUri: MutableState<Uri?>,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val uri = createPhotoUri()
        if (uri == null) {
            onFinished?.invoke()
            return
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraLauncher.launch(uri)
        } else {
            pendingUri.value = uri
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
