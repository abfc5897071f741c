/*
 * Shifts a graphics layer by width and height, each multiplied by scale; for example, width 100
 * and scale 0.5 give translationX 50.
 */
package app.artwork

import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

internal class ScaleLayerBlock(
    val width: Float,
    val scale: Float,
    val height: Float,
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.translationX = width * scale
        graphicsLayer.translationY = height * scale
    }
}
