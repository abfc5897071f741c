package framex.ui.categories

import K.MutableFloatState
import K.MutableIntState
import U.SnapshotStateList

/** Ends a drag: reports the current order if an item was dragged, then resets the drag state. */
class DragEndAction(
    val callback: (Any?) -> Unit,
    val list: SnapshotStateList<Any?>,
    val indexState: MutableIntState,
    val offsetState: MutableFloatState,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Order is reported only when an item was actually dragged; the index and offset are reset
        // even when it was not.
        if (indexState.intValue >= 0) {
            callback(list.toList())
        }
        indexState.intValue = -1
        setProgress(offsetState, 0.0f)
    }
}
