/*
 * Draws the frames panel's header: text tabs that scroll sideways in whatever width is left, then
 * a manage button and an add button at the right end. The row keeps no selection state of its own:
 * a tap only reports the tab's index through onTabSelected, and the highlight moves only when the
 * caller passes that index back as selectedIndex. With an empty titles list only the two buttons
 * show.
 */
package tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvefen.android.R

/** The frames panel's tab row: one text tab per title, then the manage and add buttons. */
@Composable
fun FrameTabRow(
    titles: List<String>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    onManageClick: () -> Unit,
    onAddClick: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the tabs the width the two buttons leave, so a long list of titles
        // scrolls instead of pushing the buttons off the row.
        LazyRow(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // index is the title's position in titles; only the tab equal to selectedIndex is full
            // white, so an index outside the list (for example -1) leaves every tab at half alpha.
            itemsIndexed(titles) { index, title ->
                Text(
                    text = title,
                    modifier = Modifier.clickable { onTabSelected(index) }.padding(horizontal = 4.dp, vertical = 10.dp),
                    color = if (index == selectedIndex) Color.White else Color.White.copy(alpha = 0.5f),
                    fontSize = 15.sp,
                )
            }
        }
        // The icon buttons only forward the tap; their labels for accessibility come from string
        // resources.
        IconButton(onClick = onManageClick) {
            Icon(Icons.Filled.Menu, contentDescription = stringResource(R.string.cd_frame_manage), tint = Color.White)
        }
        IconButton(onClick = onAddClick) {
            Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.cd_frame_add), tint = Color.White)
        }
    }
}
