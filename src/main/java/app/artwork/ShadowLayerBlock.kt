package app.artwork

import com.syvefen.android.data.FrameInsets
import c0.F
import c0.l_2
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
) : Lambda<Unit>(1), Function1<F, Unit> {
    override fun invoke(graphicsLayer: F) {
        graphicsLayer.a(alpha)
        graphicsLayer.o(translationX)
        graphicsLayer.p(translationY)
        // No shadow value is passed when the elevation is zero or negative or when clipDisabled is
        // set; otherwise l_2 gets the elevation twice.
        val shadow =
            if (shadowElevation <= 0f || clipDisabled) {
                null
            } else {
                l_2(shadowElevation, shadowElevation)
            }
        graphicsLayer.f(shadow)
        // The value is read from r after the o call above, so these calls must stay in this order.
        // Example: right 30, left 10, insetScale 2 and rtl add -40.
        val currentTranslationX = graphicsLayer.r
        graphicsLayer.o(
            currentTranslationX +
                if (rtl) {
                    -(insets.right - insets.left) * insetScale
                } else {
                    0f
                },
        )
        val currentTranslationY = graphicsLayer.s
        graphicsLayer.p(
            currentTranslationY +
                if (flipVertically) {
                    -(insets.bottom - insets.top) * insetScale
                } else {
                    0f
                },
        )
    }
}
