/*
 * Holds the artwork lists, favorites, the selected artwork and a loading flag.
 */
package app.artwork2

import com.syvefen.android.data.ArtworkEntity

data class ArtworkUiState(
    val artworks: List<ArtworkEntity>,
    val favoriteArtworks: List<ArtworkEntity>,
    val currentArtwork: ArtworkEntity?,
    val isLoading: Boolean = false,
)
