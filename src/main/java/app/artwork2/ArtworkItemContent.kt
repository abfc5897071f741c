/*
 * Composable item renderer for an artwork grid. It looks up the artwork at the given position,
 * decodes its thumbnail from disk and builds a card wired to the view model. Browsing records the
 * current time through favoriteArtwork when isFavorite is set, and through updateTimestamp
 * otherwise. Deleting removes the original and thumbnail files, ignoring whether each delete
 * succeeds, and then deletes the database row.
 */
package app.artwork2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.artwork.ArtworkCard
import app.display.HomeActionLambda
import app.media.BitmapDecoder
import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import java.io.File

internal class ArtworkItemContent(
    private val artworks: List<ArtworkEntity>,
    private val viewModel: ArtworkViewModel,
    private val onClick: (Any?) -> Any?,
    private val isFavorite: Boolean,
) {
    /**
     * The click wrapper is remembered per onClick and artwork pair, so it is rebuilt only when
     * either of them changes.
     */
    @Composable
    fun invoke(index: Int) {
            // index must be inside artworks, or this throws IndexOutOfBoundsException.
            val artwork = artworks[index]
            // Decoding is not wrapped in remember, so it reads the file again on every
            // recomposition.
            val thumbnailBitmap = BitmapDecoder.decodeFile(artwork.thumbnailPath)
            // The card is only shown when the thumbnail could be decoded.
            thumbnailBitmap?.let { bitmap ->
                ArtworkCard(
                    entity = artwork,
                    thumbnail = bitmap,
                    viewModel = viewModel,
                    onClick = remember(onClick, artwork) { HomeActionLambda(onClick, 5, artwork) },
                    onBrowse = { artwork.id.let { artworkId -> if (isFavorite) viewModel.artworkDao.favoriteArtwork(artworkId, System.currentTimeMillis()) else viewModel.artworkDao.updateTimestamp(artworkId, System.currentTimeMillis()) } },
                    onFavorite = { viewModel.toggleFavorite(artwork) },
                    onDelete = { File(artwork.originalPath).delete(); File(artwork.thumbnailPath).delete(); viewModel.artworkDao.deleteArtwork(artwork) },
                )
            }
    }
}
