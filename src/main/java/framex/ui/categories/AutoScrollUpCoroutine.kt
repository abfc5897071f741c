/*
 * Runs one scroll step as a two-state suspending lambda: state 0 takes the y part of the packed
 * drag amount and calls Gestures.scrollBy, and state 1 is the resume after that call has
 * suspended, which only rethrows a failure and ends. DragGestureHandler launches it for a drag
 * event with positive y while the dragged row is at or after the last visible index minus one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package framex.ui.categories

import b0.Offset
import c5.CoroutineScope
import r.Gestures
import v.LazyListState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Scrolls the list by the vertical component of the drag amount. */
class AutoScrollUpCoroutine(
    val animatable: LazyListState,
    val delta: Long,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * 0 means not started and 1 means waiting on scrollBy; any other value makes invokeSuspend
     * throw.
     */
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        AutoScrollUpCoroutine(animatable, delta, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as AutoScrollUpCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val amount = Offset.getY(delta)
            // Set before scrollBy so that a resume after suspension takes the label 1 branch
            // instead of scrolling again.
            label = 1
            if (Gestures.scrollBy(animatable, amount, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
