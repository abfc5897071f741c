/*
 * Hands the position for a given size and layout direction to horizontal's a, passing 0 as the
 * first argument. Two instances are equal when their horizontal values are equal, and toString
 * names that value.
 */
package app.style

import C5.l_2
import W.e_2
import androidx.compose.ui.unit.LayoutDirection

class HorizontalCrossAxisAlignment(
    val horizontal: e_2
) : l_2() {
    override fun n(size: Int, layoutDirection: LayoutDirection): Int {
        return horizontal.a(0, size, layoutDirection)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalCrossAxisAlignment) {
            return false
        }
        return horizontal == other.horizontal
    }

    override fun hashCode(): Int {
        return horizontal.a.hashCode()
    }

    override fun toString(): String {
        return "HorizontalCrossAxisAlignment(horizontal=$horizontal)"
    }
}
