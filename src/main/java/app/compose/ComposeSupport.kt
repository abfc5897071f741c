package app.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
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
     * ([onRename]), "Rename" ([onShare]) and, when given (scenes that are not DIY), "Reset" ([onDelete]).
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
        onShare: () -> Unit,
        onExport: () -> Unit,
        onDelete: (() -> Unit)?,
    ) {
        val menuExpanded = remember { mutableStateOf(false) }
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
                DropdownMenuItem(text = { Text("Rename") }, onClick = { menuExpanded.value = false; onShare() })
                if (onDelete != null) {
                    DropdownMenuItem(text = { Text("Reset") }, onClick = { menuExpanded.value = false; onDelete() })
                }
            }
        }
    }
}
