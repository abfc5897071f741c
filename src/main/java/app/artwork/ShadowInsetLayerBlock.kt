package app.artwork

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.syvefen.android.data.FrameInsets
import kotlin.jvm.internal.Lambda

internal class ShadowInsetLayerBlock(
    val offset: Offset,
    val anchor: Offset,
    val scale: Float,
    val offsetX: Float,
    val offsetY: Float,
    val alpha: Float,
    val shadowElevation: Float,
    val clip: Boolean,
    val flipHorizontally: Boolean,
    val insets: FrameInsets,
    val flipVertically: Boolean,
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Example: x values 40 and 10, offsetX 5, scale 2 give 70.
        val canvasCenterX = (offset.x - anchor.x) * scale
        graphicsLayer.translationX = offsetX * scale + canvasCenterX

        val canvasCenterY = (offset.y - anchor.y) * scale
        graphicsLayer.translationY = offsetY * scale + canvasCenterY

        graphicsLayer.alpha = alpha
        graphicsLayer.clip = false

        // The blur is set only with a positive elevation and clip off; otherwise it is left as
        // is.
        if (shadowElevation > 0f && !clip) {
            graphicsLayer.renderEffect = BlurEffect(shadowElevation, shadowElevation)
        }

        // Read after the translation set above, so the order matters; insets right 30, left 10 with scale 2
        // add -40 when flipHorizontally is set.
        val currentTranslationX = graphicsLayer.translationX
        graphicsLayer.translationX = (
            currentTranslationX +
                if (flipHorizontally) {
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
