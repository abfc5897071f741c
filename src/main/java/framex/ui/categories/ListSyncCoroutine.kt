/*
 * A suspending lambda that replaces the list's contents with the target list, but only when no
 * drag is in progress and the lists differ by the keys from transform. Order matters: a reorder
 * that keeps the same keys but in another order also triggers the copy. Equal key lists leave the
 * list untouched, even if other fields differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package framex.ui.categories

import K.MutableIntState
import U.SnapshotStateList
import c5.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Copies [target] into [list] while no item is being dragged and the keys
 * produced by [transform] differ between the two lists.
 */
class ListSyncCoroutine(
    val list: SnapshotStateList<Any?>,
    val transform: (Any?) -> Any?,
    val target: List<Any?>,
    val indexState: MutableIntState,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ListSyncCoroutine(list, transform, target, indexState, completion as Continuation<Any?>) as Continuation<Unit>

    /**
     * invokeSuspend never suspends, so its result is dropped and Unit is returned directly.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as ListSyncCoroutine).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // -1 means no drag is in progress
        if (indexState.intValue == -1) {
            val currentKeys = list.map(transform)
            val targetKeys = target.map(transform)
            if (currentKeys != targetKeys) {
                // Clearing and then adding all keeps the same SnapshotStateList instance, so
                // holders of that list see the new contents.
                list.clear()
                list.addAll(target)
            }
        }
        return Unit
    }
}
