package app.artwork2

internal class PrefetchScrollAction(
    private val remaining: Int,
    private val scroller: v.v_2,
) {
    suspend operator fun invoke() {
        // Zero or negative remaining does nothing.
        if (remaining > 0) scroller.f(0)
    }
}
