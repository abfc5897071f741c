package launcher

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.imagepicker.host.PickerHost
import app.imagepicker.ui.BitmapUtils
import app.imagepicker.ui.MultiUriLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The names DisplayScreen calls the image picker launchers by; both are BitmapUtils' launchers.
 * onFinished runs when a pick ends; onImagePicked gets the decoded, down-sampled image.
 */
@Composable
fun rememberImagePickerLauncher(onFinished: PickerHost?, onImagePicked: (Bitmap) -> Unit) =
    BitmapUtils.rememberImagePickerLauncher(onFinished, onImagePicked)

/** What rememberCameraLauncher gives: launch asks for the camera permission if needed, then takes a picture. */
class CameraLauncher(val launch: () -> Unit)

@Composable
fun rememberCameraLauncher(onFinished: PickerHost?, onImagePicked: (Bitmap) -> Unit): CameraLauncher =
    CameraLauncher(BitmapUtils.rememberCameraPicker(onFinished, onImagePicked).third)

/**
 * The photo picker for several images (the editor's scene gallery): MultiUriLoader decodes the picked
 * images and hands the decoded list to [onImagesPicked].
 */
@Composable
fun rememberMultiImagePickerLauncher(onImagesPicked: (Any?) -> Any?) = LocalContext.current.let { context ->
    rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        if (uris.isNotEmpty()) CoroutineScope(Dispatchers.IO).launch { MultiUriLoader(context, uris, onImagesPicked).load() }
    }
}
