/*
 * Placement block for a Compose layout: case 0 centres the placeable in a box of the stored width
 * and height, case 1 puts it at a fixed x and y.
 */
package app.ui

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import kotlin.math.roundToInt

class PlacementLambda : Function1<PlacementScope, Unit> {
    val caseIndex: Int
    val horizontal: Int
    val placeable: Placeable
    val vertical: Int

    constructor(width: Int, placeable: Placeable, height: Int) {
        caseIndex = 0
        horizontal = width
        this.placeable = placeable
        vertical = height
    }

    /**
     * Told apart from the first constructor only by parameter order, with the placeable first.
     */
    constructor(placeable: Placeable, x: Int, y: Int) {
        caseIndex = 1
        this.placeable = placeable
        horizontal = x
        vertical = y
    }

    override fun invoke(placementScope: PlacementScope) {
        when (this.caseIndex) {
            0 -> {
                // Centers the placeable within the given width and height
                val offsetX = ((horizontal - placeable.width) / 2.0f).roundToInt()
                // Height 100 and placeable height 41 give 59 / 2 = 29.5, rounded to 30; a taller
                // placeable gets a negative offset.
                val offsetY = ((vertical - placeable.height) / 2.0f).roundToInt()
                with(placementScope) { placeable.place(offsetX, offsetY) }
            }
            else -> {
                with(placementScope) { placeable.place(horizontal, vertical) }
            }
        }
    }
}
