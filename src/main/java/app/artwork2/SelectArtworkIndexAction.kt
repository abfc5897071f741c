/*
 * Scrolls the staggered grid to the first artwork whose id matches artworkId. Nothing happens for
 * a null id or for an id not found in the list.
 */
package app.artwork2

internal class SelectArtworkIndexAction(
    private val artworkId: String?,
    private val artworks: List<com.syvefen.android.data.ArtworkEntity>,
    private val selector: androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState,
) {
    suspend operator fun invoke() {
        val id = artworkId ?: return
        val index = artworks.indexOfFirst { artwork -> artwork.id == id }
        if (index >= 0) selector.scrollToItem(index)
    }
}
