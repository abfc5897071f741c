/*
 * A pointer-input coroutine that sets up long-press drag reordering for one list row. On its first
 * run it builds the start, end, cancel and drag handlers over the same list, dragged-index state
 * and offset state, then suspends in Gestures.awaitEachGesture with a LongPressDragGesture. A
 * resume in step 1 only rethrows a failure. create stores the receiving PointerInputScope in
 * event, so every invocation works on its own copy with fresh state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package framex.ui.categories

import C.DragStartAction
import K.MutableFloatState
import K.MutableIntState
import U.SnapshotStateList
import android.view.View
import h5.ContextScope
import m0.PointerInputScope
import r.Gestures
import r.LongPressDragGesture
import v.LazyListState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ReorderGestureCoroutine(
    val list: SnapshotStateList<Any?>,
    val density: Any?,
    val view: View,
    val indexState: MutableIntState,
    val offsetState: MutableFloatState,
    val callback: (Any?) -> Unit,
    val scale: Float,
    val animatable: LazyListState,
    val scope: ContextScope,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (PointerInputScope, Continuation<Unit>) -> Any? {
    /**
     * 0 before the gesture loop starts and 1 while it is suspended; any other value makes
     * invokeSuspend throw.
     */
    var step: Int = 0
    var event: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = ReorderGestureCoroutine(list, density, view, indexState, offsetState, callback, scale, animatable, scope, completion as Continuation<Any?>)
        coroutine.event = value
        return coroutine as Continuation<Unit>
    }

    override fun invoke(p1: PointerInputScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as ReorderGestureCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (step != 0) {
            if (step != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return Unit
        }
        result.throwOnFailure()
        val pointerScope = event as PointerInputScope
        val onDragStart = DragStartAction(list, density, view, indexState, offsetState, 6)
        val onDragEnd = DragEndAction(callback, list, indexState, offsetState, 0)
        // End and cancel use the same action: if an index is being dragged, the list is passed to
        // callback, then the index resets to -1 and the offset to 0.
        val onDragCancel = DragEndAction(callback, list, indexState, offsetState, 1)
        val onDrag = DragGestureHandler(scale, list, animatable, scope, offsetState, indexState)
        // Set before the suspending call so that a resume takes the step 1 branch instead of
        // registering the gestures again.
        step = 1
        val outcome = Gestures.awaitEachGesture(pointerScope, LongPressDragGesture(onDragStart, onDragEnd, onDragCancel, onDrag, null), this)
        if (outcome === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
