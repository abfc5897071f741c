/*
 * Draws the artwork through FramingLayout, centred in a box that fills its parent, with the
 * preview, outer and enabled flags all off. The constructor only stores its arguments, and
 * invoking the instance from composition passes them straight on, so ScaledArtworkContent calls it
 * inside a scaled density to produce export-sized output.
 */
package app.export

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import app.artwork.FramingLayout
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor

/** Artwork layout filling the available space, drawn in export mode. */
class ArtworkContent(
    private val bitmap: Bitmap,
    private val style: ZenmeNia,
    private val size: Float,
    private val color: Offset,
    private val shadow: ShadowFactor
) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // All three flags are false here, unlike the style branch of ArtworkPreviewContent,
            // which sets isPreview to true.
            FramingLayout(
                zenmeNia = style,
                dp = size,
                shadowColor = color,
                shadowFactor = shadow,
                isPreview = false,
                showOuter = false,
                enabled = false,
                bitmap = bitmap,
                modifier = Modifier
            )
        }
    }
}
