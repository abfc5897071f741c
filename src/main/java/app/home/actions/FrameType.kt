package app.home.actions

/** Which of the two frame slots of a framing a frame belongs to; stored in the frames table by name. */
enum class FrameType {
    OUTER_FRAME,
    INNER_FRAME,
}
