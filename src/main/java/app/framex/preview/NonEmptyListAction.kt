/*
 * Scrolls the lazy list back to its first item whenever it is run with a non-empty item list. An
 * empty list causes no scroll.
 */
package app.framex.preview

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class NonEmptyListAction(
    private val items: List<*>,
    private val repository: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (items.isNotEmpty()) {
            repository.scrollToItem(0)
        }
    }
}
