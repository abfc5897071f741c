package app.artwork

import b0.c_2
import c0.F
import com.syvefen.android.data.FrameInsets
import kotlin.jvm.internal.Lambda

internal class ShadowOffsetLayerBlock(
    val offset: Long,
    val anchor: Long,
    val scale: Float,
    val offsetX: Float,
    val offsetY: Float,
    val shadowElevation: Float,
    val clip: Boolean,
    val insets: FrameInsets,
    val flipVertically: Boolean,
) : Lambda<Unit>(1), Function1<F, Unit> {
    override fun invoke(graphicsLayer: F) {
        // Both axes multiply the difference of the c_2 values by scale. Example: d values 40 and
        // 10, offsetX 5, scale 2 give 70.
        val canvasCenterX = c_2.d(offset) - c_2.d(anchor)
        graphicsLayer.o(offsetX * scale + canvasCenterX * scale)

        val canvasCenterY = (c_2.e(offset) - c_2.e(anchor)) * scale
        graphicsLayer.p(offsetY * scale + canvasCenterY)

        graphicsLayer.a(shadowElevation)
        // Read after the o call above, so the order matters; insets right 30, left 10 with scale 2
        // add -40 when clip is set.
        val currentTranslationX = graphicsLayer.r
        graphicsLayer.o(
            currentTranslationX +
                if (clip) {
                    -(insets.right - insets.left) * scale
                } else {
                    0f
                },
        )
        val currentTranslationY = graphicsLayer.s
        graphicsLayer.p(
            currentTranslationY +
                if (flipVertically) {
                    -(insets.bottom - insets.top) * scale
                } else {
                    0f
                },
        )
    }
}
