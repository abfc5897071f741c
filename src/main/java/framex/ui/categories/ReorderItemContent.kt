/*
 * Composes one row of the reorderable list. It reads the row's item, asks the supplied lambdas for
 * its download state, string resource id, count and enabled flag, and draws a DownloadItemRow.
 * That row carries a remembered semantics block and a pointer-input modifier running
 * ReorderGestureCoroutine, which shares the list, index and offset states with the other rows. A
 * divider follows every row except the last. The row counts as dragging when its index equals the
 * shared dragged-index state.
 */
package framex.ui.categories

import I.Dividers
import I.SemanticsBlock
import K.Composer
import K.MutableFloatState
import K.MutableIntState
import U.SnapshotStateList
import W.Modifier
import android.view.View
import c0.ColorUtils
import com.syvefen.android.data.DownloadState
import h5.ContextScope
import k0.Resources
import m0.PointerInputModifiers
import app.display.ItemClickAction
import v.LazyItemScope
import v.LazyListState
import semantics.SemanticsModifiers

class ReorderItemContent(
    val items: List<Any?>,
    val stateOf: (Any?) -> Any?,
    val labelOf: (Any?) -> Any?,
    val sizeOf: (Any?) -> Any?,
    val enabledOf: (Any?) -> Any?,
    val title: String,
    val list: SnapshotStateList<Any?>,
    val indexState: MutableIntState,
    val callback: (Any?) -> Unit,
    val view: View,
    val offsetState: MutableFloatState,
    val itemFn: (Any?) -> Unit,
    val spacing: Float,
    val animatable: LazyListState,
    val scope: ContextScope,
) : kotlin.jvm.internal.Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val itemScope = p1 as LazyItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        var dirty = changed
        // When the caller gives no change state for the scope or the index, it is asked of the
        // composer: 4 or 32 means changed and 2 or 16 means unchanged. Those low bits feed the
        // skip check below.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip recomposition when neither the scope nor the index changed
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Looked up by position in items, so the row shows whatever currently sits at that
            // index after a drag has reordered the list.
            val item = items[index]
            val state = stateOf(item) as DownloadState
            val label = Resources.stringResource((labelOf(item) as Number).toInt(), composer)
            val count = (sizeOf(item) as Number).toInt()
            val enabled = enabledOf(item) as Boolean
            // Only the row whose index equals the shared dragged index is drawn as dragging, and
            // -1 matches no row.
            val isDragging = index == indexState.intValue
            val onClick = ItemClickAction(callback, item)
            val modifier = Modifier
            composer.V(1071499175)
            val description = title
            val titleChanged = composer.changed(description)
            var remembered = composer.rememberedValue()
            // The semantics block is rebuilt only when the title changes or nothing has been
            // remembered yet; otherwise the stored instance is reused.
            if (titleChanged || remembered === Composer.Empty) {
                remembered = SemanticsBlock(description, 8)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsBlock = remembered as (Any?) -> Unit
            composer.r(false)
            val semanticsModifier = SemanticsModifiers.semantics(modifier, false, semanticsBlock)
            val size = list.size
            DownloadItemRow(
                label, count, state, enabled, isDragging, onClick,
                PointerInputModifiers.pointerInput(
                    semanticsModifier, item, size,
                    ReorderGestureCoroutine(list, item, view, indexState, offsetState, itemFn, spacing, animatable, scope, null),
                ),
                composer, 0,
            )
            // Compared with the live list's last index, so after a reorder the divider still
            // follows every row except the final one.
            if (index != list.lastIndex) {
                val color = ColorUtils.withAlpha(0.12f, ColorUtils.baseColor)
                Dividers.horizontalDivider(androidx.compose.foundation.layout.a_2.m(modifier, 20f, 0.0f, 0.0f, 0.0f, 14), 0.0f, color, composer, 390, 2)
            }
        }
        return Unit
    }
}
