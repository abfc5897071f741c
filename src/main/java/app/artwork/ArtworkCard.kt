/*
 * Draws an artwork's thumbnail at full width, with a heart button and a bin button over its
 * top-right corner. Each tap wraps its suspend callback in ArtworkActionCoroutine and launches it
 * on the view model's scope. The card keeps no state of its own, so the heart's tint follows only
 * the entity it is given.
 */
package app.artwork

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import app.artwork2.ArtworkActionCoroutine
import com.syvefen.android.R
import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import kotlinx.coroutines.launch

/**
 * One artwork of the artwork panel, written from its caller (ArtworkItemContent): the thumbnail
 * opens the artwork (onClick, then onBrowse), the heart toggles favourite, the bin deletes it. The
 * suspend actions run in the view model's scope, so they finish even when the card leaves the list.
 */
@Composable
fun ArtworkCard(
    entity: ArtworkEntity,
    thumbnail: Bitmap,
    viewModel: ArtworkViewModel,
    onClick: () -> Unit,
    onBrowse: suspend () -> Unit,
    onFavorite: suspend () -> Unit,
    onDelete: suspend () -> Unit,
) {
    val scope = viewModel.viewModelScope
    Box(Modifier.fillMaxWidth()) {
        Image(
            thumbnail.asImageBitmap(),
            entity.name,
            Modifier.fillMaxWidth().clickable {
                // onClick runs at once on the tap, before onBrowse's coroutine is even launched,
                // so its effects always come first.
                onClick()
                scope.launch(block = ArtworkActionCoroutine(onBrowse))
            },
            contentScale = ContentScale.Crop,
        )
        // The Row comes after the Image inside the Box, so it is drawn on top and its buttons get
        // taps on that corner before the image's clickable does.
        Row(Modifier.align(Alignment.TopEnd)) {
            // Every tap launches a new coroutine, and taps are not merged, so two quick taps can
            // run onFavorite twice.
            IconButton({ scope.launch(block = ArtworkActionCoroutine(onFavorite)) }) {
                // The tint changes only when the caller recomposes this card with an entity whose
                // isFavorite has changed.
                Icon(
                    Icons.Filled.Favorite,
                    stringResource(R.string.favorite),
                    tint = if (entity.isFavorite) Color(0xFFFF6B6B) else Color.White.copy(alpha = 0.8f),
                )
            }
            // A tap goes straight to onDelete with no confirmation step here.
            IconButton({ scope.launch(block = ArtworkActionCoroutine(onDelete)) }) {
                Icon(Icons.Filled.Delete, stringResource(R.string.delete), tint = Color.White.copy(alpha = 0.8f))
            }
        }
    }
}
