package app.home.callbacks

import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.home.panels.CategoryItem
import com.syvefen.android.data.ColorCategory

/**
 * Index n maps to items[n], and the item is selected when anchor equals selected + n, so selected
 * acts as an offset.
 */
class CategoryItemContent(
    private val items: List<ColorCategory>,
    private val selected: Int,
    private val anchor: Int,
    private val host: View,
    private val onToggleSelected: () -> Any?,
    private val onSelectTarget: (Int) -> Any?
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as LazyItemScope
        val n = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        // If the caller left a parameter's bits unset, its change is checked here: 4 or 2 marks
        // scope changed or unchanged, and 32 or 16 does the same for n.
        var dirty = if (changed and 0xe == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
        if (changed and 0x70 == 0) {
            dirty = dirty or (if (composer.changed(n)) 32 else 16)
        }
        // Composition is skipped only when neither argument changed and the composer allows
        // skipping.
        if (dirty and 0x2db == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            CategoryItem(
                items[n],
                isSelected = anchor == selected + n,
                onClick = HapticAction(host, anchor, selected + n, onToggleSelected, onSelectTarget, 1),
                composer,
                0
            )
        }
        return Unit
    }
}
