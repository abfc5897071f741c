/*
 * Moves a graphics layer along a line driven by progress and sets its alpha, without any render
 * effect.
 */
package app.artwork

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerTransform(
    val offsetX: Float,
    val factorX: Float,
    val progress: Float,
    val offsetY: Float,
    val factorY: Float,
    val alpha: Float,
    val mode: Int
) : (GraphicsLayerScope) -> Unit {
    override operator fun invoke(scope: GraphicsLayerScope) {
        // Both branches set the same values, so mode does not change the result.
        when (this.mode) {
            0 -> {
                // Example: offsetX 0, factorX 100 and progress 0.25 give a translationX of 25.
                scope.translationX = this.offsetX + (this.factorX * this.progress)
                scope.translationY = this.offsetY + (this.factorY * this.progress)
                scope.alpha = this.alpha
            }
            else -> {
                scope.translationX = this.offsetX + (this.factorX * this.progress)
                scope.translationY = this.offsetY + (this.factorY * this.progress)
                scope.alpha = this.alpha
            }
        }
    }
}
