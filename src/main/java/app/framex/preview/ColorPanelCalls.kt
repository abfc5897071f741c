package app.framex.preview

import app.home.actions.MatType
import app.home.callbacks.ColorUiState
import com.syvefen.android.data.ColorCategory
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.ColorType
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel

// The names PreviewComposables' colour sections call on ColorViewModel and ColorUiState, pointed at the
// members that do the work (area I lists them: colorsForCategory, gradientColors, customColors,
// toggleFavorite(color, mat) = load* / toggleDiyFavorite).

val ColorUiState.favoriteBackgroundColors: List<ColorModel> get() = backgroundFavoriteColors
val ColorUiState.favoriteOuterMatColors: List<ColorModel> get() = outerFavoriteColors
val ColorUiState.favoriteInnerMatColors: List<ColorModel> get() = innerFavoriteColors

suspend fun ColorViewModel.colorsForCategory(category: ColorCategory, type: ColorType): List<ColorModel> =
    loadColorModelsByCategory(category, type)

suspend fun ColorViewModel.gradientColors(): List<ColorModel> = loadMatchingGradientColors()

fun ColorViewModel.customColors(matType: MatType?): List<ColorModel> = loadDiyColorModels(matType)

fun ColorViewModel.toggleFavorite(color: ColorModel, matType: MatType?) = toggleDiyFavorite(color.colorStart, matType)
