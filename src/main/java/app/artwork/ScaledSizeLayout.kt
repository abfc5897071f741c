/*
 * A Compose Shape that ignores the laid-out size and outlines a rectangle from the origin whose
 * sides are the stored size times scale; DropShadowBox passes density as the scale to turn a dp
 * size into pixels.
 */
package app.artwork

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class ScaledSizeLayout(
    private val scale: Float,
    private val size: Size
) : Shape {
    override fun createOutline(
        layoutSize: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Rectangle(
            Rect(
                0f,
                0f,
                size.width * scale,
                size.height * scale
            )
        )
    }
}
