package resize

/** The side(s) of a mat an inset edit applies to. */
enum class InsetSide {
    ALL_SIDES,
    HORIZONTAL,
    VERTICAL,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
}
