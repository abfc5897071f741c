/*
 * A Compose Shape whose outline is one rectangle, inset from each edge of the laid-out size by the
 * four given amounts, with every coordinate clamped into that size.
 */
package app.artwork

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class FrameInsetsLayout(
    private val left: Float,
    private val top: Float,
    private val right: Float,
    private val bottom: Float
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val l = left.coerceIn(0f, size.width)
        val t = top.coerceIn(0f, size.height)
        // Right and bottom are counted from the far edge: a width of 100 with right 20 gives r =
        // 80.
        val r = (size.width - right).coerceIn(0f, size.width)
        val b = (size.height - bottom).coerceIn(0f, size.height)
        return Outline.Rectangle(Rect(l, t, r, b))
    }
}
