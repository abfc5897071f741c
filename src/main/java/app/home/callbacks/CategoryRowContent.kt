package app.home.callbacks

import android.view.View
import app.artwork.ui.FramingUpdate
import app.artwork2.StateUpdateMapper
import app.home.colorrow.CategoryRowItem
import com.syvefen.android.data.ColorCategory
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Emits two runs into one LazyListScope: the given categories first, then every
 * ColorCategory.allCases entry.
 */
class CategoryRowContent(
    private val categories: ArrayList<*>,
    private val selectedCategory: Int,
    private val host: View,
    private val onToggleSelected: () -> Any?,
    private val onSelectTarget: (Int) -> Any?,
    private val onItemClick: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val n = p1 as LazyListScope
        val u = categories.size
        val k = FramingUpdate(7, categories)
        // No keys are given, so items are keyed by position and item state moves with index if the
        // list changes.
        n.items(
            u,
            null,
            k as (Int) -> Any?,
            composableLambdaInstance(
                -1091073711,
                true,
                CategoryRowItem(categories, selectedCategory, host, onToggleSelected, onSelectTarget, 1)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
        val items = ColorCategory.allCases
        val l = StateUpdateMapper(items, 13)
        // The argument order crosses: onItemClick fills CategoryItemContent's selected, and
        // selectedCategory fills its anchor.
        val onItemSelected = CategoryItemContent(items, onItemClick, selectedCategory, host, onToggleSelected, onSelectTarget)
        n.items(
            items.size,
            null,
            l as (Int) -> Any?,
            composableLambdaInstance(-1091073711, true, onItemSelected) as @Composable LazyItemScope.(Int) -> Unit
        )
        return Unit
    }
}
