/*
 * Builds the artwork waterfall panel inside a dropdown menu scope. It reads the column and
 * category states, derives the selected artwork id and the category flags, and wraps a
 * HomeScreenLambda as the item content. It then renders everything through
 * PreviewComposables.contentList. Reading these states during composition makes the panel
 * recompose whenever they change.
 */
package app.framex.preview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import app.artwork2.ArtworkUiState
import app.home.actions.HomeAnalyticsLambda
import ui.home.compose.HomeScreenLambda
import app.style.DropdownMenuScope
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import kotlinx.coroutines.CoroutineScope

internal class WaterfallPanelScaffoldLambda(
    private val items: List<*>,
    private val selectedPanel: HomeAnalyticsLambda,
    private val columnState: MutableIntState,
    private val categoryState: MutableIntState,
    private val artworkState: MutableState<ArtworkUiState>,
    private val viewModel: ArtworkViewModel,
    private val coroutineScope: CoroutineScope
) : Function3<DropdownMenuScope, Composer, Int, Unit> {
    override fun invoke(scope: DropdownMenuScope, composer: Composer, changed: Int) {
        var flags = changed
        // When the caller gave no state for scope in the low bits, the code asks the composer
        // whether scope changed, setting 4 if it did and 2 if not.
        if ((flags and 0xe) == 0) {
            flags = flags or (if (composer.changed(scope)) 4 else 2)
        }
        // The body is skipped only when those masked bits equal 18 and the composer reports that
        // skipping is allowed. Otherwise everything below is rebuilt.
        if ((flags and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val columnIndex = columnState.intValue
            // The category index fills contentList's nullable column-count argument. It is never
            // null here.
            val categoryIndex: Int? = categoryState.intValue
            val idSelector = IdSelector.artworkIdSelector
            val artwork = artworkState.value.currentArtwork
            val selectedId = artwork?.id
            val titleSelector = IdSelector.artworkIdSelectorCopy
            // Category 0 turns on the primary flag, and only category 1 passes the panel action.
            // Any other category gets neither.
            val hasPrimary = categoryState.intValue == 0
            val panelAction = if (categoryState.intValue == 1) selectedPanel else null
            // The key is a fixed number, so the same content lambda instance is kept across
            // recompositions of this scope.
            val content = composableLambda(
                composer,
                513488921,
                true,
                HomeScreenLambda(artworkState, viewModel, coroutineScope, 2)
            )
            // Only the scope bits of flags are forwarded, combined with a fixed mask, and defaults
            // is 0. Both selectors return the artwork id.
            PreviewComposables.contentList(
                scope,
                items,
                columnIndex,
                categoryIndex,
                idSelector,
                selectedId,
                titleSelector,
                hasPrimary,
                false,
                false,
                panelAction,
                content,
                composer,
                (flags and 0xe) or 0x6186040,
                0
            )
        }
    }
}
