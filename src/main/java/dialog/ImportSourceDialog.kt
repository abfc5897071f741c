package dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvefen.android.R

/**
 * The image source dialog (written from its caller, DisplayScreen), also the editor's add-artwork and
 * add-scene dialog, hence its title: the gallery or the camera. Choosing one closes the dialog and starts
 * that source.
 */
@Composable
fun ImportSourceDialog(onDismiss: () -> Unit, onGallery: () -> Unit, onCamera: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.image_source_title)) },
        confirmButton = { TextButton({ onDismiss(); onGallery() }) { Text(stringResource(R.string.button_gallery)) } },
        dismissButton = { TextButton({ onDismiss(); onCamera() }) { Text(stringResource(R.string.btn_camera)) } }
    )
}
