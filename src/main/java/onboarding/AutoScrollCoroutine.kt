package onboarding

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

// Moves to the next artwork every 1.5 seconds while auto scrolling is enabled.
suspend fun AutoScrollCoroutine(
    autoScroll: Boolean,
    artworks: List<*>,
    pageIndex: MutableIntState
) {
    if (!autoScroll) {
        return
    }
    delay(1500L)
    while (true) {
        // The size is checked on every tick, so an empty list just keeps waiting instead of taking
        // a modulo by zero.
        if (artworks.isNotEmpty()) {
            pageIndex.intValue = (pageIndex.intValue + 1) % artworks.size
        }
        delay(1500L)
    }
}
