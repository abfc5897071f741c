/*
 * Picks one of two untyped arms by kind and casts its arguments to fit. Arm 1 checks an index
 * against the item count that readScene's provider gives. It then launches a scroll to that index
 * in scheduler's scope and returns true. Arm 2 adds one grid item per element of the readScene
 * list to the staggered-grid receiver. Any other kind returns Unit.
 */
package app.home.callbacks

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.artwork2.StateUpdateMapper
import app.ui.callbacks.ViewActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Arms 1 and 2 of HomeCallback, moved out of that class as they are: copies of Compose library lambdas
// (LazyLayoutSemantics' scrollToIndex action, LazyStaggeredGridScope.items). Not built: the build uses
// the library.
@Suppress("UNCHECKED_CAST")
private fun homeCallbackLibraryArm(kind: Int, p1: Any?, readScene: Any?, scheduler: Any?, decor: Any?): Any? {
        when (kind) {
            1 -> {
                val m = p1 as Int
                val o = (readScene as () -> LazyLayoutItemProvider)()
                // The index must lie in 0 until itemCount: with 5 items, 4 is accepted and 5 or -1
                // throws.
                if (!(m in 0 until o.itemCount)) {
                    throw IllegalArgumentException(
                        "Can't scroll to index $m, it is out of bounds [0, ${o.itemCount})"
                    )
                }
                // The scroll is only launched and runs after the return, so true means the request
                // was accepted, not that scrolling has finished.
                val target = decor as LazyLayoutSemanticState
                (scheduler as CoroutineScope).launch { target.scrollToItem(m) }
                return true
            }
            2 -> {
                val receiver = p1 as LazyStaggeredGridScope
                val scene = readScene as List<*>
                // k is the list's size, so items gets one entry per element, keyed through
                // ViewActionLambda over scheduler and the list.
                val k = scene.size
                val key = ViewActionLambda(scheduler as (Any?) -> Any?, scene)
                val body = androidx.navigation.compose.s_2(scene, 1, decor as S.b_2)
                receiver.items(
                    k,
                    key as (Int) -> Any,
                    StateUpdateMapper(scene, 29) as (Int) -> Any?,
                    null,
                    composableLambdaInstance(-886456479, true, body) as @Composable LazyStaggeredGridItemScope.(Int) -> Unit
                )
                return Unit
            }
            else -> return Unit
        }
}
