/*
 * Moves a graphics layer along a line driven by progress, sets its alpha and optionally blurs it
 * by cornerRadius.
 */
package app.artwork

import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerShadowTransform(
    val offsetX: Float,
    val factorX: Float,
    val progress: Float,
    val offsetY: Float,
    val factorY: Float,
    val alpha: Float,
    val cornerRadius: Float,
    val skipClip: Boolean,
    val skipShadow: Boolean,
    val mode: Int
) : (GraphicsLayerScope) -> Unit {
    override operator fun invoke(scope: GraphicsLayerScope) {
        // Both branches call applyTo, so mode does not change the result.
        when (this.mode) {
            0 -> applyTo(scope)
            else -> applyTo(scope)
        }
    }

    private fun applyTo(scope: GraphicsLayerScope) {
        // Example: offsetX 10, factorX 20 and progress 0.5 give a translationX of 20.
        scope.translationX = this.offsetX + (this.factorX * this.progress)
        scope.translationY = this.offsetY + (this.factorY * this.progress)
        scope.alpha = this.alpha
        // The blur is skipped when the radius is not positive or when either skip flag is set.
        scope.renderEffect = if (this.cornerRadius <= 0.0f || this.skipClip || this.skipShadow) {
            null
        } else {
            BlurEffect(this.cornerRadius, this.cornerRadius)
        }
    }
}
