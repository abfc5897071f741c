package resize

import com.syvefen.android.R

/** The side(s) of a mat an inset edit applies to. */
enum class InsetSide {
    ALL_SIDES,
    HORIZONTAL,
    VERTICAL,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM;

    /** The side's title in the mat inset editor. */
    val labelRes: Int
        get() = when (this) {
            ALL_SIDES -> R.string.inset_all_sides
            HORIZONTAL -> R.string.inset_horizontal
            VERTICAL -> R.string.inset_vertical
            LEFT -> R.string.inset_left
            RIGHT -> R.string.inset_right
            TOP -> R.string.inset_top
            BOTTOM -> R.string.inset_bottom
        }

    companion object {
        /** The side buttons of the mat inset editor, in this order. */
        val options: List<InsetSide> = entries
    }
}
