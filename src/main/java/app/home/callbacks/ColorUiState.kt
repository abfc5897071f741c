package app.home.callbacks

import com.syvefen.android.data.ColorModel

/** The colour panels' state (ColorViewModel): mat and background colours and their favourites. */
data class ColorUiState(
    val outerMatColors: List<ColorModel>,
    val innerMatColors: List<ColorModel>,
    val backgroundColors: List<ColorModel>,
    val outerFavoriteColors: List<ColorModel>,
    val innerFavoriteColors: List<ColorModel>,
    val backgroundFavoriteColors: List<ColorModel>
) {
    // The names the panels (PreviewComposables.matColorSection) read the favourites by.
    val favoriteOuterMatColors: List<ColorModel> get() = outerFavoriteColors
    val favoriteInnerMatColors: List<ColorModel> get() = innerFavoriteColors
    val favoriteBackgroundColors: List<ColorModel> get() = backgroundFavoriteColors
}
