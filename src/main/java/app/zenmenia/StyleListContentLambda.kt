/*
 * Composable content that holds every argument of a style list and replays them into
 * ZenmeNiaFuncUi.StyleList each time Compose invokes it with a composer. The values are captured
 * as vals at construction, so a changed style list, selection, flag or callback reaches the list
 * only through a new instance.
 */
package app.zenmenia

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel

/**
 * Composable content that forwards its captured arguments to ZenmeNiaFuncUi.StyleList. Both
 * mode branches make the same call.
 */
class StyleListContentLambda : (Composer, Int) -> Unit {
    constructor(styles: List<ZenmeNia>, editMode: Boolean, selectedKey: String, showDiyBadge: Boolean, isLoading: Boolean, itemCount: Int, callback: StyleCallbackLambda, onSelect: StyleSelectLambda, onToggleFavorite: ZenmeNiaStateLambda, onDeleteDiy: (ZenmeNia) -> Unit, viewModel: ZenmeNiaFuncViewModel, modifier: Modifier, changed: Int, mode: Int) {
        this.mode = mode
        this.styles = styles
        this.editMode = editMode
        this.selectedKey = selectedKey
        this.showDiyBadge = showDiyBadge
        this.isLoading = isLoading
        this.itemCount = itemCount
        this.callback = callback
        this.onSelect = onSelect
        this.onToggleFavorite = onToggleFavorite
        this.onDeleteDiy = onDeleteDiy
        this.viewModel = viewModel
        this.modifier = modifier
    }
    private val mode: Int
    private val styles: List<ZenmeNia>
    private val editMode: Boolean
    private val selectedKey: String
    private val showDiyBadge: Boolean
    private val isLoading: Boolean
    private val itemCount: Int
    private val callback: StyleCallbackLambda
    private val onSelect: StyleSelectLambda
    private val onToggleFavorite: ZenmeNiaStateLambda
    private val onDeleteDiy: (ZenmeNia) -> Unit
    private val viewModel: ZenmeNiaFuncViewModel
    /**
     * Passed last among the captured values, just before the composer, in the same position as in
     * the StyleList call.
     */
    private val modifier: Modifier
    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            // The received composer is handed on, so StyleList draws inside the caller's
            // composition. The changed flags are a fixed constant passed through
            // updateChangedFlags on every call, not a value worked out from the arguments.
            0 -> ZenmeNiaFuncUi.StyleList(
                styles, editMode, selectedKey, showDiyBadge, isLoading, itemCount,
                callback, onSelect, onToggleFavorite, onDeleteDiy, viewModel, modifier,
                composer, updateChangedFlags(1572873)
            )
            else -> ZenmeNiaFuncUi.StyleList(
                styles, editMode, selectedKey, showDiyBadge, isLoading, itemCount,
                callback, onSelect, onToggleFavorite, onDeleteDiy, viewModel, modifier,
                composer, updateChangedFlags(1572873)
            )
        }
    }
}
