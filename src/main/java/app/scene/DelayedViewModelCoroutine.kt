/*
 * Scrolls the list to its first item when fromIndex exceeds zero.
 */
package app.scene

import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.delayedViewModelCoroutine(fromIndex: Int) {
	if (fromIndex > 0) {
		scrollToItem(0)
	}
}
