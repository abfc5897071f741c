/*
 * Shifts a graphics layer by a fixed translation and clips it to the FrameInsetsLayout shape.
 */
package app.artwork

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerElevation constructor(
    val translationX: Float,
    val translationY: Float,
    val clipShape: FrameInsetsLayout
) : (GraphicsLayerScope) -> Unit {
    override operator fun invoke(scope: GraphicsLayerScope) {
        scope.translationX = this.translationX
        scope.translationY = this.translationY
        scope.clip = true
        scope.shape = this.clipShape
        // Offscreen compositing renders the layer into its own buffer first, so the clip shape
        // applies to the layer's whole content.
        scope.compositingStrategy = CompositingStrategy.Offscreen
    }
}
