/*
 * Combines two intrinsic sizes by subtracting the second from the first in each dimension, with
 * zero as the floor so the result is never negative. Equality and hashing depend on both operands
 * and their order, so (a - b) and (b - a) differ.
 */
package app.style

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class ClampedDifference(
    val first: IntrinsicSize,
    val second: IntrinsicSize
) : IntrinsicSize {
    override fun calculateWidth(density: Density, layoutDirection: LayoutDirection): Int {
        // For example, widths 100 and 30 give 70, while 30 and 100 give 0 rather than -70.
        return maxOf(
            a = first.calculateWidth(density, layoutDirection) - second.calculateWidth(
                density,
                layoutDirection
            ),
            b = 0
        )
    }

    override fun calculateMinWidth(density: Density): Int {
        return maxOf(
            a = first.calculateMinWidth(density) - second.calculateMinWidth(density),
            b = 0
        )
    }

    override fun calculateMaxWidth(density: Density): Int {
        return maxOf(
            a = first.calculateMaxWidth(density) - second.calculateMaxWidth(density),
            b = 0
        )
    }

    override fun calculateHeight(density: Density, layoutDirection: LayoutDirection): Int {
        return maxOf(
            a = first.calculateHeight(density, layoutDirection) - second.calculateHeight(
                density,
                layoutDirection
            ),
            b = 0
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClampedDifference) return false

        return other.first == first && other.second == second
    }

    override fun hashCode(): Int {
        // Multiplying the first hash by 31 keeps operand order in the hash, matching equals.
        return 31 * first.hashCode() + second.hashCode()
    }

    override fun toString(): String {
        return "($first - $second)"
    }
}
