/*
 * Loads the colors for the page currently selected in pageState and publishes them into two
 * Compose states. Pages below the number of categories get an empty list. Pages at or past that
 * number map onto ColorCategory.allCases. When there is no source, page 2 also loads gradient
 * colors into the second state.
 */
package app.framex.preview

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.home.actions.MatType
import com.syvefen.android.data.ColorCategory
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.ColorType
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import kotlinx.coroutines.CoroutineScope

internal class ColorListLoader(
    private val categories: ArrayList<*>,
    private val source: MatType?,
    private val viewModel: ColorViewModel,
    private val pageState: MutableIntState,
    private val colorType: ColorType,
    private val colorsState: MutableState<List<ColorModel>>,
    private val secondaryState: MutableState<List<ColorModel>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var colors: List<ColorModel> = emptyList()
        // Reads the shared spacing value; the result is unused.
        PreviewComposables.defaultSpacing
        val page = pageState.intValue
        val size = categories.size
        // The page index is offset by the category count, so with 3 categories page 4 reads
        // allCases[1]. An index past the end of allCases, or a null result from the view model,
        // leaves the list empty.
        if (page >= size) {
            val category = ColorCategory.allCases.getOrNull(pageState.intValue - size)
            if (category != null) {
                val list = viewModel.loadColorModelsByCategory(category, colorType)
                if (list != null) {
                    colors = list
                } else {
                    colors = emptyList()
                }
            }
        }
        PreviewComposables.defaultSpacing
        // This is assigned on every run, so switching to a page without colors clears the list
        // shown for the previous page.
        colorsState.value = colors
        // This reads pageState again rather than the page captured above; the gradient load
        // depends on both conditions and only ever writes secondaryState.
        if (source == null && pageState.intValue == 2) {
            val list = viewModel.loadMatchingGradientColors()
            PreviewComposables.defaultSpacing
            secondaryState.value = list
        }
    }
}
