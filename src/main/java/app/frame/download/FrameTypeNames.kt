package app.frame.download

import app.home.actions.FrameType
import app.home.actions.MatType

/** The frame type as the panels' analytics name it ("outer_frame", "inner_frame"). */
val FrameType.value: String get() = name.lowercase()

/** The same names as ComposeEventAction's waterfall arms call them ("outer_mat", "inner_mat" for a mat). */
fun FrameType.value(): String = value
fun MatType.value(): String = name.lowercase()
