/*
 * Suspend action that scrolls the given LazyListState back to its first item, but only when
 * delayMs is positive; zero or negative leaves the list where it is.
 */
package app.zenmenia

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class DelayedRefreshCoroutine : suspend (CoroutineScope) -> Unit {
    constructor(delayMs: Int, cacheManager: LazyListState) {
        this.delayMs = delayMs
        this.cacheManager = cacheManager
    }
    private val delayMs: Int
    private val cacheManager: LazyListState
    override suspend fun invoke(scope: CoroutineScope) {
        if (delayMs > 0) {
            cacheManager.scrollToItem(0)
        }
    }
}
