/*
 * Clamps targetIndex to the range of items before passing it to v.v_2.f.
 */
package app.framex.preview

internal suspend fun scrollToIndexSuspend(
    items: List<*>,
    scrollState: v.v_2,
    targetIndex: Int
) {
    // An empty list returns early because coerceIn with the range 0..-1 would throw.
    if (items.isEmpty()) return
    // With five items, a target of 9 becomes 4 and a target of -3 becomes 0.
    val safeIndex = targetIndex.coerceIn(0..items.lastIndex)
    v.v_2.f(scrollState, safeIndex)
}
