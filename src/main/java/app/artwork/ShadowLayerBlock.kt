package app.artwork

import com.syvefen.android.data.FrameInsets
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.BlurEffect
import kotlin.jvm.internal.Lambda

internal class ShadowLayerBlock(
    val alpha: Float,
    val translationX: Float,
    val translationY: Float,
    val shadowElevation: Float,
    val clipDisabled: Boolean,
    val rtl: Boolean,
    val insets: FrameInsets,
    val insetScale: Float,
    val flipVertically: Boolean,
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = alpha
        graphicsLayer.translationX = translationX
        graphicsLayer.translationY = translationY
        // No blur is set when the elevation is zero or negative or when clipDisabled is set;
        // otherwise the blur gets the elevation on both axes.
        val shadow =
            if (shadowElevation <= 0f || clipDisabled) {
                null
            } else {
                BlurEffect(shadowElevation, shadowElevation)
            }
        graphicsLayer.renderEffect = shadow
        // The value is read back after the translation set above, so these calls must stay in this order.
        // Example: right 30, left 10, insetScale 2 and rtl add -40.
        val currentTranslationX = graphicsLayer.translationX
        graphicsLayer.translationX = (
            currentTranslationX +
                if (rtl) {
                    -(insets.right - insets.left) * insetScale
                } else {
                    0f
                }
        )
        val currentTranslationY = graphicsLayer.translationY
        graphicsLayer.translationY = (
            currentTranslationY +
                if (flipVertically) {
                    -(insets.bottom - insets.top) * insetScale
                } else {
                    0f
                }
        )
    }
}
