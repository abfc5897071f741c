package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The tab row on top of a panel (written from its caller, the scene panel): one tab per title, the
 * selected one marked, then a refresh button and a button that opens the category manager.
 */
@Composable
fun CategoryTabRow(
    titles: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    onRefreshClick: () -> Unit,
    onManageClick: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ScrollableTabRow(
            selectedTabIndex = selectedIndex.coerceIn(0, (titles.size - 1).coerceAtLeast(0)),
            modifier = Modifier.weight(1f),
            containerColor = Color.Black,
            contentColor = Color.White,
            edgePadding = 0.dp
        ) {
            titles.forEachIndexed { index, title ->
                Tab(selected = index == selectedIndex, onClick = { onSelect(index) }, text = { Text(title) })
            }
        }
        IconButton(onClick = onRefreshClick) { Icon(Icons.Default.Refresh, contentDescription = "Refresh", tint = Color.White) }
        IconButton(onClick = onManageClick) { Icon(Icons.Default.Tune, contentDescription = "Manage categories", tint = Color.White) }
    }
}
