/*
 * Jumps the lazy list to index without animating; a negative index leaves the scroll position
 * unchanged.
 */
package app.colorpanel

import androidx.compose.foundation.lazy.LazyListState

class ScrollToIndexCoroutine(
    private val index: Int,
    private val scrollState: LazyListState,
) {
    suspend operator fun invoke() {
        if (index >= 0) {
            scrollState.scrollToItem(index)
        }
    }
}
