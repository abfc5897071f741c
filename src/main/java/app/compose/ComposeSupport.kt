package app.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.frame.download.ThumbnailImageLoaders
import app.scene.SceneMenuContent
import coil.compose.AsyncImage
import com.syvefen.android.data.SceneSetting

/** Composables of the scene list, written from their caller (SceneListLazyContent). */
object ComposeSupport {

    /**
     * One scene of the scene list: its thumbnail ([selectedUri]) in a rounded tile, outlined when
     * [isSelected]. The callbacks arrive in SceneListLazyContent's order; the scene panel
     * (SceneScreen) fills them, in that order, with its onSelect, toggleFavorite, applyScene,
     * shareScene, renameScene, deleteScene and selectScene + onSceneAction (the editor's reset of the artwork and
     * its shadow, HomeStyleUpdateLambda 3), and the tile offers them so:
     * a tap runs [onReset], the heart [onApply]; a long press opens the scene menu (SceneMenuContent:
     * "Delete" ([onExport]) for a DIY scene, "Share" ([onCopy]) for the others), then "Apply"
     * ([onRename]), "Rename" (a dialog with the scene's name: OK hands a name that is not blank to [onShare]) and,
     * when given (scenes that are not DIY), "Reset" ([onDelete]).
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun SceneItem(
        frame: SceneSetting,
        selectedUri: String,
        isSelected: Boolean,
        onReset: () -> Unit,
        onApply: () -> Unit,
        onRename: () -> Unit,
        onCopy: () -> Unit,
        onShare: (String) -> Unit,
        onExport: () -> Unit,
        onDelete: (() -> Unit)?,
    ) {
        val menuExpanded = remember { mutableStateOf(false) }
        val renaming = remember { mutableStateOf(false) }
        val view = LocalView.current
        val shape = RoundedCornerShape(6.dp)
        Box(
            modifier = Modifier
                .size(68.dp, 90.dp)
                .clip(shape)
                .background(Color.White.copy(alpha = 0.1f))
                .then(if (isSelected) Modifier.border(2.dp, Color.White, shape) else Modifier)
                .combinedClickable(onClick = onReset, onLongClick = { menuExpanded.value = true })
        ) {
            AsyncImage(
                model = selectedUri,
                // The loader that reads asset:/// and pad:/// thumbnails (the bundled and downloaded scenes)
                imageLoader = ThumbnailImageLoaders.getImageLoader(LocalContext.current),
                contentDescription = frame.displayName,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            IconButton(onClick = onApply, modifier = Modifier.align(Alignment.TopEnd).size(24.dp)) {
                Icon(
                    if (frame.isFavorite == true) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    contentDescription = "Favourite",
                    tint = Color.White
                )
            }
            DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                SceneMenuContent(frame, onDelete != null, onCopy, view, onExport, menuExpanded)
                DropdownMenuItem(text = { Text("Apply") }, onClick = { menuExpanded.value = false; onRename() })
                DropdownMenuItem(text = { Text("Rename") }, onClick = { menuExpanded.value = false; renaming.value = true })
                if (onDelete != null) {
                    DropdownMenuItem(text = { Text("Reset") }, onClick = { menuExpanded.value = false; onDelete() })
                }
            }
        }
        if (renaming.value) {
            RenameDialog(frame.displayName, { renaming.value = false }) { name -> renaming.value = false; onShare(name) }
        }
    }

    /** The scene's new name: the field starts with [name]; OK takes only a name that is not blank. */
    @Composable
    fun RenameDialog(name: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
        val text = remember { mutableStateOf(name) }
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("Rename") },
            text = {
                // A fixed width, as the colour picker's field (a field sized by the dialog is measured on every frame)
                OutlinedTextField(text.value, { text.value = it }, Modifier.width(240.dp), singleLine = true, isError = text.value.isBlank())
            },
            confirmButton = { TextButton({ if (text.value.isNotBlank()) onConfirm(text.value.trim()) }) { Text(stringResource(android.R.string.ok)) } },
            dismissButton = { TextButton(onDismiss) { Text(stringResource(android.R.string.cancel)) } }
        )
    }
}
