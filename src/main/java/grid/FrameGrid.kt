/*
 * Draws the frames panel's row of thumbnails with small overlay buttons on each tile. FrameGrid
 * shows either a placeholder or a LazyRow. In the LazyRow, a tile counts as selected when its
 * localId equals selectedId, and only that tile gets a border and the adjust button. Taps, long
 * presses and overlay presses all go to the callbacks passed in. TileIcon is the small tappable
 * icon shared by the heart, cross and adjust overlays.
 */
package grid

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.frame.download.EmptyPlaceholderContent
import app.frame.download.ThumbnailImageLoaders
import coil.compose.AsyncImage
import com.syvefen.android.R
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.ResourceManager

/** The icon of the frames panel's "no frame" tile. */
val NoFrameIcon: ImageVector get() = Icons.Filled.Block

/**
 * A row of frame thumbnails (loaded from asset:/// or pad:/// URIs through the thumbnail loader). A tap selects a
 * frame, a tap on the selected one (or its adjust button) opens its adjustments, a long press is the frame's edit
 * action (set top); the heart toggles the favourite, and on the favourites tab the cross removes it from there.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FrameGrid(
    frames: List<FrameConfig>,
    isFavoriteTab: Boolean,
    selectedId: String?,
    scrollIndex: Int,
    onSelectedClick: () -> Unit,
    onFrameClick: (FrameConfig) -> Unit,
    onFavoriteClick: (FrameConfig) -> Unit,
    onDeleteClick: (FrameConfig) -> Unit,
    onEditClick: (FrameConfig) -> Unit,
    onAdjustClick: () -> Unit,
    modifier: Modifier,
) {
    // An empty row takes no touches, so the grid stacked under it gets them.
    if (frames.isEmpty()) {
        // Only the favourites tab shows placeholder content. On other tabs the box stays empty.
        Box(modifier = modifier, contentAlignment = Alignment.Center) { if (isFavoriteTab) EmptyPlaceholderContent() }
        // Returning early means the list state and scroll effect below are only created while
        // there are frames.
        return
    }
    val context = LocalContext.current
    // The loader is looked up on each recomposition and shared by every tile's AsyncImage.
    val imageLoader = ThumbnailImageLoaders.getImageLoader(context)
    val listState = rememberLazyListState()
    // The effect reruns when scrollIndex or the frame count changes. The index is capped at the
    // last item: scrollIndex 9 with 5 frames scrolls to item 4. Frames are non-empty here, so the
    // cap is at least 0.
    LaunchedEffect(scrollIndex, frames.size) { listState.scrollToItem(scrollIndex.coerceAtMost(frames.size - 1)) }
    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(vertical = 12.dp, horizontal = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Keys use localId when it is present, otherwise frameId, so tiles keep their identity
        // when the list changes. LazyRow does not accept two items with the same key.
        items(frames, key = { it.localId ?: it.frameId }) { frame ->
            val selected = frame.localId != null && frame.localId == selectedId
            // A frame without a localId is never selected, even when selectedId is null. Tapping
            // the selected tile calls onSelectedClick instead of onFrameClick.
            Box(
                modifier = Modifier
                    .size(68.dp, 90.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White.copy(alpha = 0.1f))
                    .then(if (selected) Modifier.border(2.dp, Color.White, RoundedCornerShape(8.dp)) else Modifier)
                    .combinedClickable(
                        onClick = { if (selected) onSelectedClick() else onFrameClick(frame) },
                        onLongClick = { onEditClick(frame) },
                    ),
            ) {
                // ResourceManager builds the image URI from the frame's image name and its
                // categories' raw values. The image is fitted inside the tile, inset by 6 dp.
                AsyncImage(
                    model = ResourceManager.getImageUri(context, frame.frameImageName, frame.frameCategories.map { it.rawValue }, false, true),
                    imageLoader = imageLoader,
                    contentDescription = frame.displayName,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxSize().padding(6.dp),
                )
                // The heart is filled only when isFavorite is true; null shows the outline.
                TileIcon(
                    if (frame.isFavorite == true) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    stringResource(R.string.cd_frame_favorite, frame.displayName),
                    Modifier.align(Alignment.TopEnd),
                ) { onFavoriteClick(frame) }
                if (isFavoriteTab) {
                    // The cross sits in the top start corner, opposite the heart, so the two never
                    // overlap.
                    TileIcon(Icons.Filled.Close, stringResource(R.string.cd_frame_remove, frame.displayName), Modifier.align(Alignment.TopStart)) {
                        onDeleteClick(frame)
                    }
                }
                if (selected) {
                    // The adjust button calls onAdjustClick directly, separate from the
                    // onSelectedClick a second tap on the tile triggers.
                    TileIcon(Icons.Filled.Tune, stringResource(R.string.cd_frame_adjust), Modifier.align(Alignment.BottomEnd), onAdjustClick)
                }
            }
        }
    }
}

/**
 * Each overlay icon handles its own tap. Its click reaches onClick rather than the tile's click or
 * long press underneath.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TileIcon(icon: ImageVector, description: String, modifier: Modifier, onClick: () -> Unit) {
    // The icon is 22 dp with 3 dp inner padding, so the drawn glyph is 16 dp. Padding after
    // combinedClickable keeps the full 22 dp tappable.
    Icon(
        icon,
        contentDescription = description,
        tint = Color.White,
        modifier = modifier.size(22.dp).combinedClickable(onClick = onClick).padding(3.dp),
    )
}
