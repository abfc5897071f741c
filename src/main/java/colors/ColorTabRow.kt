package colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.framex.preview.PreviewComposables

/**
 * The colour panels' tab row: the tabs, then the 2 / 3 column toggle (PreviewComposables.optionRow);
 * [onColumnsChange] runs after the toggle. [onAdd] is not shown.
 */
@Composable
fun colorTabRow(
    titles: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    onAdd: (() -> Unit)?,
    columns: MutableState<Int>,
    onColumnsChange: () -> Unit,
    modifier: Modifier,
) {
    PreviewComposables.optionRow(titles, selectedIndex, onSelect, columns.value, {
        columns.value = it
        onColumnsChange()
    }, modifier)
}
