/*
 * Sets alpha and translation on a graphics layer and blurs it, using cornerRadius as both blur
 * radii. No blur is applied when the radius is not positive or excludeClip is set.
 */
package app.artwork

import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerClip constructor(
    val alpha: Float,
    val offsetX: Float,
    val offsetY: Float,
    val cornerRadius: Float,
    val excludeClip: Boolean
) : (GraphicsLayerScope) -> Unit {
    override operator fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = this.alpha
        scope.translationX = this.offsetX
        scope.translationY = this.offsetY
        // Assigning null clears any render effect left on the layer from an earlier pass.
        scope.renderEffect = if (this.cornerRadius <= 0.0f || this.excludeClip) {
            null
        } else {
            BlurEffect(this.cornerRadius, this.cornerRadius)
        }
    }
}
