/*
 * A rectangular shape that shrinks the layout bounds by a separate padding on each side. It can be
 * used as a clip or outline.
 */
package app.artwork

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.style.SizeUtils

class InsetOutlineShape constructor(
    val paddingLeft: Float,
    val paddingTop: Float,
    val paddingRight: Float,
    val paddingBottom: Float
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // Right and bottom are measured back from the far edges. Example: a 100x80 size with
        // padding 10 on every side gives Rect(10, 10, 90, 70).
        val right = SizeUtils.width(size) - this.paddingRight
        val bottom = SizeUtils.height(size) - this.paddingBottom
        return Outline.Rectangle(Rect(this.paddingLeft, this.paddingTop, right, bottom))
    }
}
