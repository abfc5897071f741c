/*
 * Fills a LazyListScope with one entry per item of the shared SnapshotStateList. It gives each
 * entry a key built from KeySelector over labelOf, a content type from the same list, and
 * ReorderItemContent as the row content. The count is read once on each run, so a change in the
 * list's size takes effect only when this builder runs again.
 */
package framex.ui.categories

import K.MutableFloatState
import K.MutableIntState
import S.ComposableLambda
import T.KeySelector
import U.SnapshotStateList
import android.view.View
import h5.ContextScope
import app.ui.callbacks.IndexKeyLambda
import app.artwork2.ContentTypeLambda
import v.LazyListScope
import v.LazyListState

class ReorderListBuilder(
    val items: SnapshotStateList<Any?>,
    val labelOf: (Any?) -> Any?,
    val keyOf: (Any?) -> Any?,
    val sizeOf: (Any?) -> Any?,
    val enabledOf: (Any?) -> Any?,
    val contentOf: (Any?) -> Any?,
    val title: String,
    val indexState: MutableIntState,
    val callback: (Any?) -> Unit,
    val view: View,
    val offsetState: MutableFloatState,
    val itemFn: (Any?) -> Unit,
    val spacing: Float,
    val animatable: LazyListState,
    val scope: ContextScope,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val listScope = p1 as LazyListScope
        val keySelector = KeySelector(labelOf)
        val size = items.size
        val key = IndexKeyLambda(keySelector, 13, items)
        val contentType = ContentTypeLambda(items, 4)
        // items is passed twice, as the list that rows read from and as the list that drags
        // mutate, so a reorder is seen at once by the row lookup, the divider check and the
        // gesture keys.
        val content = ReorderItemContent(
            items, keyOf, sizeOf, enabledOf, contentOf, title, items, indexState,
            callback, view, offsetState, itemFn, spacing, animatable, scope,
        )
        listScope.items(size, key, contentType, ComposableLambda(content, true, -1091073711))
        return Unit
    }
}
