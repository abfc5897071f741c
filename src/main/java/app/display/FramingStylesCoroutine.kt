/*
 * Copies the home screen's framing styles into the display view model through SelectZenmeNia when
 * they are non-empty and differ from what it holds. An empty list leaves the display styles
 * unchanged.
 */
package app.display

import androidx.compose.runtime.State
import app.home.actions.HomeUiState
import com.syvefen.android.ui.home.display.DisplayViewModel

class FramingStylesCoroutine(
    private val homeUiState: State<HomeUiState>,
    private val viewModel: DisplayViewModel
) {
    suspend fun run() {
        val currentStyles = homeUiState.value.displayFramingStyles
        if (currentStyles.isNotEmpty()) {
            val refreshedStyle = currentStyles
            // List equality compares elements, so an equal list does not trigger another
            // selection.
            if (refreshedStyle != viewModel.uiState.value.displayFramingStyles) {
                viewModel.launchAction(SelectZenmeNia(viewModel, refreshedStyle))
            }
        }
    }

}
