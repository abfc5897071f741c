/*
 * Scrolls once to the item whose selected key equals targetId, and uses selectedState as a flag
 * that it has already run.
 */
package app.framex.preview

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToSelectedAction(
    private val targetId: String?,
    private val items: List<*>,
    private val scroller: LazyListState,
    private val selectedState: MutableState<Boolean>,
    private val keySelector: Function1<Any?, Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reads the shared spacing value; the result is unused.
        PreviewComposables.defaultSpacing
        // Nothing happens while targetId is null, so the flag stays false and a later run with a
        // real id can still scroll.
        if (!selectedState.value) {
            if (targetId != null) {
                // The key returned by keySelector is compared with == against the String id. A
                // selector that returns a different type never matches.
                val index = items.indexOfFirst { keySelector(it) == targetId }
                if (index >= 0) {
                    scroller.scrollToItem(index)
                }
                PreviewComposables.defaultSpacing
                // The flag is set even when no item matched, so a missing id stops any further
                // attempt.
                selectedState.value = true
            }
        }
    }
}
