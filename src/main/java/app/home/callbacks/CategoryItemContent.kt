/*
 * Renders one category chip per index and turns a tap on it into either a toggle or a new
 * selection. An item counts as selected when anchor equals selected + n. A tap plays a haptic tick
 * first, then calls the toggle callback if the item is already selected, or onSelectTarget with
 * selected + n otherwise. For example, with selected 4 and anchor 6, item 2 is shown as selected.
 */
package app.home.callbacks

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.home.panels.CategoryItem
import com.syvefen.android.data.ColorCategory

class CategoryItemContent(
    private val items: List<ColorCategory>,
    private val selected: Int,
    private val anchor: Int,
    private val host: View,
    private val onToggleSelected: (() -> Any?)?,
    private val onSelectTarget: (Int) -> Any?
) {

    @Composable
    fun LazyItemScope.Item(n: Int) {
            CategoryItem(
                items[n],
                isSelected = anchor == selected + n,
                onClick = {
                    try {
                        // Any exception from the haptic call is swallowed, so a tap always goes on
                        // to the selection logic.
                        host.performHapticFeedback(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) 16 else HapticFeedbackConstants.KEYBOARD_TAP
                        )
                    } catch (e: Exception) { }
                    if (anchor == selected + n) onToggleSelected?.invoke() else onSelectTarget(selected + n)
                },
            )
    }
}
