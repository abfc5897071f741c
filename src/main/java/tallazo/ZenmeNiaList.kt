/*
 * Draws a horizontally scrolling row of function tabs, one for each entry of FuncType.orderedTypes
 * in that order. It marks the tab equal to selectedItem and, when isFramingEnabled is set, also
 * flags the framing style tab. A tap hands the tab's FuncType to onItemSelect through a dispatch
 * lambda.
 */
package tallazo

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.artwork.ui.MultiActionLambda as FuncSelector
import app.ui.screen.ScreenActionLambda as DispatchLambda
import funcui.FuncTabs

class ZenmeNiaList(
    val listPanel: ScrollState,
    val itemSpacing: Float,
    val listWidth: Float,
    val selectedItem: FuncType,
    val isFramingEnabled: Boolean,
    val onItemSelect: FuncSelector) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
            // itemSpacing pads both ends of the row and is converted straight to dp, so 8f gives
            // 8.dp.
            val modifier = Modifier.fillMaxWidth().horizontalScroll(listPanel).padding(horizontal = itemSpacing.dp)
                .padding(top = 6f.dp)
            // listWidth is the gap between neighbouring tabs, also read as dp.
            Row(modifier, Arrangement.spacedBy(listWidth.dp), Alignment.CenterVertically) {
            // One tab per function; the framing style tab can be highlighted
            for (itemType in FuncType.orderedTypes) {
                val title = stringResource(itemType.titleRes)
                // A tab is marked only when it equals selectedItem; if selectedItem is not in
                // orderedTypes, no tab is marked.
                val enabled = selectedItem == itemType
                // This flag is independent of selection, so the framing style tab can carry it
                // whether or not it is selected.
                val enabled2 = itemType == FuncType.FRAMING_STYLE_FUNC && isFramingEnabled
                val selector = this@ZenmeNiaList.onItemSelect
                // The click lambda is cached per tab and rebuilt only when the selector instance
                // or itemType changes.
                val onClick = remember(selector, itemType) { DispatchLambda(selector, 22, itemType) }
                FuncTabs.funcTab(title, enabled, enabled2, { onClick() }, null)
            }
            }
    }
}
