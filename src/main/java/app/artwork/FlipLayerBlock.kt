/*
 * Mirrors a graphics layer: when flipX or flipY is true, that axis's scale is set to -1, otherwise
 * to 1.
 */
package app.artwork

import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

internal class FlipLayerBlock(
    val flipX: Boolean,
    val flipY: Boolean,
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = if (flipX) -1f else 1f
        graphicsLayer.scaleY = if (flipY) -1f else 1f
    }
}
