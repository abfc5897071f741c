package app.frame.download

/** The jobs DelayedStyleEmitter sends to FrameViewModel.send: the pauses run after a pack download. */
object FrameViewAction {
    val ResetLoadingStateDelay: suspend () -> Unit get() = app.frame.download.ResetLoadingStateDelay()
    val ResetFailedStateDelay: suspend () -> Unit get() = app.frame.download.ResetFailedStateDelay()
}
