/*
 * Loads the swatches for the current panel mode into two Compose states. Gradient mode fills
 * listState, and category modes fill colorsState. Whichever list a mode does not use is set to
 * empty, so stale swatches from the previous mode do not linger.
 */
package app.colorpanel

import com.syvefen.android.data.ColorCategory
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.ColorType
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import androidx.compose.runtime.MutableState

class ColorLoadCoroutine(
    private val viewModel: ColorViewModel,
    private val customColors: ArrayList<String>,
    private val modeState: MutableState<Int>,
    private val listState: MutableState<List<ColorModel>>,
    private val colorsState: MutableState<List<ColorModel>>,
) {
    suspend operator fun invoke() {
        // Mode 2 loads gradients; modes past the custom colors map to a color category
        if (modeState.value != 2) {
            if (modeState.value < customColors.size) {
                // Modes below customColors.size load nothing here, so both lists are emptied.
                colorsState.value = emptyList()
                listState.value = emptyList()
            } else {
                // Example: with 2 custom colors, mode 3 gives index 1, the second entry of
                // ColorCategory.allCases.
                val index = modeState.value - customColors.size
                // An index past allCases empties the colors instead of reading out of bounds.
                if (index < 0 || index >= ColorCategory.allCases.size) {
                    colorsState.value = emptyList()
                } else {
                    colorsState.value = viewModel.loadColorModelsByCategory(
                        category = ColorCategory.allCases[index],
                        colorType = ColorType.BACKGROUND_COLOR,
                    )
                }
                listState.value = emptyList()
            }
        } else {
            listState.value = viewModel.loadMatchingGradientColors()
            colorsState.value = emptyList()
        }
    }
}
