package app.artwork

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.syvefen.android.data.FrameInsets
import kotlin.jvm.internal.Lambda

internal class ShadowOffsetLayerBlock(
    val offset: Offset,
    val anchor: Offset,
    val scale: Float,
    val offsetX: Float,
    val offsetY: Float,
    val alpha: Float,
    val clip: Boolean,
    val insets: FrameInsets,
    val flipVertically: Boolean,
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Both axes multiply the difference of the offsets by scale. Example: x values 40 and
        // 10, offsetX 5, scale 2 give 70.
        val canvasCenterX = offset.x - anchor.x
        graphicsLayer.translationX = offsetX * scale + canvasCenterX * scale

        val canvasCenterY = (offset.y - anchor.y) * scale
        graphicsLayer.translationY = offsetY * scale + canvasCenterY

        graphicsLayer.alpha = alpha
        // Read after the translation set above, so the order matters; insets right 30, left 10 with scale 2
        // add -40 when clip is set.
        val currentTranslationX = graphicsLayer.translationX
        graphicsLayer.translationX = (
            currentTranslationX +
                if (clip) {
                    -(insets.right - insets.left) * scale
                } else {
                    0f
                }
        )
        val currentTranslationY = graphicsLayer.translationY
        graphicsLayer.translationY = (
            currentTranslationY +
                if (flipVertically) {
                    -(insets.bottom - insets.top) * scale
                } else {
                    0f
                }
        )
    }
}
