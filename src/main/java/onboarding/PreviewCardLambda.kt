/*
 * Draws a framed preview image in a fixed-height box, but only when the page is selected, a
 * preview bitmap exists and artworks is non-empty; otherwise it emits nothing. Landscape raises
 * the box from 400 to 600 dp and also enlarges the frame width.
 */
package onboarding

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import app.artwork.FramingLayout

class PreviewCardLambda(
    val selected: Boolean,
    val previewBitmap: Bitmap?,
    val artworks: List<*>,
    val landscape: Boolean,
    val zenmeNia: ZenmeNia,
    val shadowOffset: Offset
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (selected && previewBitmap != null && artworks.isNotEmpty()) {
            val boxHeight = if (landscape) 600.0f else 400.0f
            val effectiveWidth = if (landscape) {
                // Scales by 500/300; for example, a targetWidth of 180 becomes 300 dp before
                // conversion to px.
                zenmeNia.targetWidth * 500.0f / 300.0f
            } else {
                zenmeNia.targetWidth
            }
            val targetWidth = with(LocalDensity.current) { effectiveWidth.dp.toPx() }
            // Only the height is fixed; the Box wraps its content's width.
            Box(
                modifier = Modifier.height(boxHeight.dp),
                content = {
                    FramingLayout(
                        previewBitmap, zenmeNia, targetWidth, shadowOffset, ShadowFactor.DEFAULT,
                        isPreview = false, enabled = false
                    )
                }
            )
        }
    }
}
