/*
 * Case 0 passes success states to the callback, case 1 creates a tracked snapshot, and any other
 * index forwards a string to the callback.
 */
package ui.home.compose

import kotlin.jvm.internal.Lambda
import snapshots.InvalidSnapshotSet
import snapshots.SnapshotIds
import snapshots.TrackedSnapshot

/**
 * One-argument callback lambda; [caseIndex] selects which body runs.
 */
class StateCallbackLambda(
    @JvmField val callback: ((Any?) -> Any?)?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Only a successful state is reported to the callback.
                when (val state = value as ContentState) {
                    is LoadingState -> Unit
                    is SuccessState -> callback?.invoke(state)
                    is ErrorState -> Unit
                    is EmptyState -> Unit
                    else -> Unit
                }
                return Unit
            }
            1 -> {
                val invalid = value as InvalidSnapshotSet
                // Ids come from a shared counter that is read and incremented under
                // SnapshotIds.LOCK, so two calls through here cannot get the same id.
                val id = synchronized(SnapshotIds.LOCK) { SnapshotIds.nextId++ }
                // The callback may be null here and is handed to the snapshot unchanged.
                return TrackedSnapshot(id, invalid, callback)
            }
            else -> {
                val colorHex = value as String
                // This branch needs a non-null callback; a null one throws NullPointerException.
                callback!!.invoke(colorHex)
                return Unit
            }
        }
    }
}
