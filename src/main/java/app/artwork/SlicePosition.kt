package app.artwork

/** The eight nine-slice pieces around a frame's opening, in the order FramingEngine slices them. */
enum class SlicePosition {
    TOP_LEFT,
    TOP,
    TOP_RIGHT,
    LEFT,
    RIGHT,
    BOTTOM_LEFT,
    BOTTOM,
    BOTTOM_RIGHT,
}
