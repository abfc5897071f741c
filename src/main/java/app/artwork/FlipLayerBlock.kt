package app.artwork

import c0.F
import kotlin.jvm.internal.Lambda

internal class FlipLayerBlock(
    val flipX: Boolean,
    val flipY: Boolean,
) : Lambda<Unit>(1), Function1<F, Unit> {
    /**
     * -1 for a flipped axis, 1 otherwise; each axis is set independently.
     */
    override fun invoke(graphicsLayer: F) {
        graphicsLayer.g(if (flipX) -1f else 1f)
        graphicsLayer.h(if (flipY) -1f else 1f)
    }
}
