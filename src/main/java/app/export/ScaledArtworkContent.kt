/*
 * Lays out the export artwork as if the screen were the requested width wide. It does this by
 * replacing LocalDensity with a scaled copy and marking the subtree with the render flag before
 * calling ArtworkContent.
 */
package app.export

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.geometry.Offset
import app.render.LocalRenderFlag as LocalIsScaledRender
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor

/** Scales the density by the ratio of the given width to the screen width. */
class ScaledArtworkContent(
    private val activity: Activity,
    private val width: Int,
    private val bitmap: Bitmap,
    private val style: ZenmeNia,
    private val size: Float,
    private val color: Offset,
    private val shadow: ShadowFactor
) {
    @Composable
    operator fun invoke() {
        val density = LocalDensity.current
        val targetWidthPx = activity.resources.displayMetrics.widthPixels.toFloat()
        val scaledDensity =
            if (targetWidthPx > 0f) {
                // Pixels per dp grow by the ratio of target width to screen width. A 2160 px
                // export on a 1080 px screen at density 2.75 gives 5.5, so dp-sized content
                // doubles in pixels and fills the export as it fills the screen. Font scale is
                // kept unchanged.
                val scale = width / targetWidthPx * density.density
                Density(scale, density.fontScale)
            } else {
                density
            }

        CompositionLocalProvider(
            LocalIsScaledRender provides true,
            LocalDensity provides scaledDensity
        ) {
            ArtworkContent(
                bitmap = bitmap,
                style = style,
                size = size,
                color = color,
                shadow = shadow
            ).invoke()
        }
    }
}
