/*
 * Waits 300 ms, then sends the FrameViewModel one reset action chosen by frame type. delay is
 * cancellable, so cancelling the calling coroutine during the wait means nothing is sent.
 */
package app.frame.download

import app.home.actions.FrameType
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import kotlinx.coroutines.delay

private class DelayedStyleEmitter(private val mode: FrameType, private val viewModel: FrameViewModel) {
  suspend fun emit() {
    delay(300)
    when (mode) {
      FrameType.INNER_FRAME -> viewModel.send(FrameViewAction.ResetLoadingStateDelay)
      FrameType.OUTER_FRAME -> viewModel.send(FrameViewAction.ResetFailedStateDelay)
    }
  }
}
