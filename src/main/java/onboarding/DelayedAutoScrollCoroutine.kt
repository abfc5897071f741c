/*
 * Cycles pageIndex through artworks, wrapping to 0 after the last one: the first step comes after
 * 0.5 s, then one every 1.5 s until the coroutine is cancelled.
 */
package onboarding

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

suspend fun DelayedAutoScrollCoroutine(autoScroll: Boolean, artworks: List<*>, pageIndex: MutableIntState) {
    if (!autoScroll || artworks.isEmpty()) return
    delay(500)
    pageIndex.intValue = (pageIndex.intValue + 1) % artworks.size
    delay(1500)
    while (true) {
        pageIndex.intValue = (pageIndex.intValue + 1) % artworks.size
        delay(1500)
    }
}
