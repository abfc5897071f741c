/*
 * Applies the same width-based density scaling and render flag as ScaledArtworkContent, then
 * delegates to ArtworkPreviewContent with the payload cast to the type that mode expects.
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
import com.syvefen.android.ui.home.home.HomeViewModel

/** Applies preview density scaling for an explicit host width. */
class ScaledArtworkPreviewContent(
    private val mode: Int,
    private val activity: Activity,
    private val width: Int,
    private val bitmap: Bitmap,
    private val color: Offset,
    private val shadow: ShadowFactor,
    private val payload: Any
) {
    @Composable
    operator fun invoke() {
        val density = LocalDensity.current
        val targetWidthPx = activity.resources.displayMetrics.widthPixels.toFloat()
        // A zero screen width falls back to the ambient density, avoiding a division by zero.
        val scaledDensity =
            if (targetWidthPx > 0f) {
                val scale = width / targetWidthPx * density.density
                Density(scale, density.fontScale)
            } else {
                density
            }

        CompositionLocalProvider(
            LocalIsScaledRender provides true,
            LocalDensity provides scaledDensity
        ) {
            // Unlike ArtworkPreviewContent, any mode other than 0 is sent as mode 1, so the
            // payload is cast to ZenmeNia and a mismatched type throws ClassCastException here.
            when (mode) {
                0 -> ArtworkPreviewContent(0, color, payload as HomeViewModel, bitmap, shadow).invoke()
                else -> ArtworkPreviewContent(1, color, payload as ZenmeNia, bitmap, shadow).invoke()
            }
        }
    }
}
