package launcher

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import app.imagepicker.host.PickerHost
import app.imagepicker.ui.BitmapUtils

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
