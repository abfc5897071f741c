package app.frame.download

import app.home.actions.FrameType

/** The frame type as the panels' analytics name it ("outer_frame", "inner_frame"). */
val FrameType.value: String get() = name.lowercase()
