package app.ui.screen

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ScreenActionLambda's case 15, moved here so the camera picker builds on its own: makes the temp
 * file the camera writes to (filesDir/IMG_<time>.jpg), keeps it in [argument] and returns its
 * FileProvider Uri, or null when the file or the Uri cannot be made.
 */
class CameraPhotoUriAction(
    val receiver: Context,
    val argument: MutableState<File?>
) : () -> Uri? {
    override fun invoke(): Uri? {
                val parentDir = receiver as Context
                try {
                    // The name has one-second resolution, so two calls in the same second collide.
                    // That is why an existing file is deleted first.
                    val timestampLabel = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                    val tempFile = File(parentDir.filesDir, "IMG_" + timestampLabel + ".jpg")
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }
                    tempFile.createNewFile()

                    // If the file is still missing, null is returned and the MutableState keeps
                    // its old value.
                    if (!tempFile.exists()) {
                        Log.e("ImagePicker", "Failed to create file: " + tempFile.absolutePath)
                        return null
                    }

                    argument.value = tempFile

                    // The authority must match the declared FileProvider, or getUriForFile throws
                    // IllegalArgumentException, which is caught below.
                    val authority = parentDir.packageName + ".fileprovider"
                    val photoUri = FileProvider.getUriForFile(parentDir, authority, tempFile)
                    Log.d("ImagePicker", "Created URI: " + photoUri + " for file: " + tempFile.absolutePath)
                    return photoUri
                } catch (e: IllegalArgumentException) {
                    Log.e("ImagePicker", "IllegalArgumentException - FileProvider config issue", e)
                    e.printStackTrace()
                    return null
                } catch (e2: Exception) {
                    Log.e("ImagePicker", "Error creating image URI", e2)
                    e2.printStackTrace()
                    return null
                }
    }
}
