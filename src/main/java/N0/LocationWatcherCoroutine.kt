package N0

import androidx.compose.ui.platform.m0_2
import kotlin.coroutines.coroutineContext

/**
 * While the scope is active, waits for a frame, then re-reads the host view's
 * position on screen and calls k() on the popup when it moved.
 */
fun LocationWatcherCoroutine(popup: u_2): suspend c5.x_2.() -> Unit = {
    while (c5.y_2.p(this)) {
        if (coroutineContext[m0_2.n] != null) {
            throw ClassCastException()
        }
        K.p_2.F(coroutineContext).f(ConsumerLambda.SECOND)
        // Old coordinates are copied first because getLocationOnScreen overwrites popup.M in
        // place.
        val pos = popup.M[0]
        val posI = popup.M[1]
        popup.y.getLocationOnScreen(popup.M)
        if ((pos != popup.M[0]) || (posI != popup.M[1])) {
            popup.k()
        }
    }
}
