/*
 * Scrolls the staggered grid back to its first item, but only when remaining is positive.
 */
package app.artwork2

internal class PrefetchScrollAction(
    private val remaining: Int,
    private val scroller: androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState,
) {
    suspend operator fun invoke() {
        if (remaining > 0) scroller.scrollToItem(0)
    }
}
