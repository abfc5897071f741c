/*
 * Collects a flow each time the lifecycle reaches the given state, via repeatOnLifecycle, which
 * cancels collection when the state drops below and restarts it on return.
 */
package app.lifecycle

import K.P0_2
import K.l0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class RepeatOnLifecycleLaunch(private val owner: Lifecycle, private val recommend: Lifecycle.State, private val collector: CoroutineContext, private val flow: Flow<*>) {
    suspend fun launch(scope: l0_2<*>) {
        require(recommend !== Lifecycle.State.INITIALIZED) { "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state." }
        // A destroyed lifecycle never reaches the target state again, so nothing is collected.
        if (owner.currentState === Lifecycle.State.DESTROYED) {
            return
        }
        owner.repeatOnLifecycle(recommend) {
            // With no extra context, collection runs directly; otherwise it first switches to
            // collector, and P0_2 gets 3 instead of 2.
            if (collector == EmptyCoroutineContext) {
                flow.collect(P0_2(scope, 2))
            } else {
                withContext(collector) {
                    flow.collect(P0_2(scope, 3))
                }
            }
        }
    }
}
