/*
 * Fills a lazy list with two runs of items, in order: first one entry per element of categories,
 * drawn by CategoryRowItem, then one entry per ColorCategory.allCases value, drawn by
 * CategoryItemContent. Both runs share the same host view and the same toggle and select
 * callbacks.
 */
package app.home.callbacks

import android.view.View
import app.home.colorrow.CategoryRowItem
import com.syvefen.android.data.ColorCategory
import androidx.compose.foundation.lazy.LazyListScope

class CategoryRowContent(
    private val categories: ArrayList<*>,
    private val selectedCategory: Int,
    private val host: View,
    private val onToggleSelected: (() -> Any?)?,
    private val onSelectTarget: (Int) -> Any?,
    private val onItemClick: Int
) : (LazyListScope) -> Unit {

    override fun invoke(p1: LazyListScope) {
        val n = p1
        val u = categories.size
        val tab = CategoryRowItem(categories, selectedCategory, host, onToggleSelected, onSelectTarget)
        // A null key leaves each entry keyed by its position, so reordering categories rebuilds
        // entries rather than moving them.
        n.items(u, null) { index -> with(tab) { Item(index) } }
        val items = ColorCategory.allCases
        // onItemClick becomes the index offset and selectedCategory the anchor, so the n-th color
        // category targets onItemClick + n.
        val onItemSelected = CategoryItemContent(items, onItemClick, selectedCategory, host, onToggleSelected, onSelectTarget)
        n.items(items.size, null) { index -> with(onItemSelected) { Item(index) } }
    }
}
