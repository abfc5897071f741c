package app.artwork

import app.style.SizeUtils

class InsetOutlineShape constructor(
    val paddingLeft: Float,
    val paddingTop: Float,
    val paddingRight: Float,
    val paddingBottom: Float
) : OutlineShape {
    /**
     * Each padding moves its edge inward. For example, width 100 with left 10 and right 5 gives a
     * rectangle spanning x from 10 to 95.
     */
    override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline {
        val right = SizeUtils.width(size) - this.paddingRight
        val bottom = SizeUtils.height(size) - this.paddingBottom
        return Outline.Rectangle(RectBounds(this.paddingLeft, this.paddingTop, right, bottom))
    }
}
