package colors

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.home.callbacks.CategoryRowContent

/**
 * The colour panels' tab row: the fixed tabs ([tabs]) and then one chip per colour category; tab
 * indexes run on from the fixed tabs into the categories. Tapping the selected tab again calls
 * [onReselect]. The button at the end asks [onColumnsChange] to switch the grid between 3 and 2 [columns].
 */
@Composable
fun colorTabRow(
    tabs: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    onReselect: (() -> Unit)?,
    columns: MutableState<Int>,
    onColumnsChange: (Int) -> Unit,
    modifier: Modifier,
) {
    val view = LocalView.current
    val listState = rememberLazyListState()
    // Scrolls the selected tab into view when the selection changes.
    LaunchedEffect(selectedIndex) {
        if (selectedIndex >= 0) listState.animateScrollToItem(selectedIndex)
    }
    Row(modifier.fillMaxWidth().height(52.dp), verticalAlignment = Alignment.CenterVertically) {
        LazyRow(
            modifier = Modifier.weight(1f).fillMaxHeight(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = CategoryRowContent(ArrayList(tabs), selectedIndex, view, onReselect, onSelect, tabs.size),
        )
        IconButton(onClick = { onColumnsChange(if (columns.value == 3) 2 else 3) }) {
            Text(columns.value.toString(), color = Color.White)
        }
    }
}
