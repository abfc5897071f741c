package app.artwork

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.ShadowFactor
import shadow.RectShadow

/**
 * Paints the artwork (compiled name BitmapDrawing.drawBitmap) filling [size], centred at [offset] of a
 * framing whose centre is [center], over its drop shadow when [hasShadow]. Floating artwork sits close
 * above its mat, so its shadow moves less. Previews filter the scaled image at low quality.
 */
@Composable
fun Bitmap?.drawArtwork(
    size: Size,
    offset: Offset,
    center: Offset,
    shadowColor: Offset,
    shadowFactor: ShadowFactor,
    hasShadow: Boolean,
    isFloating: Boolean,
    isPreview: Boolean
) {
    if (this == null) return
    if (hasShadow) {
        RectShadow(size, offset, center, shadowColor, shadowFactor, !isFloating)
    }
    val density = LocalDensity.current.density
    Image(
        bitmap = asImageBitmap(),
        contentDescription = null,
        contentScale = ContentScale.FillBounds,
        filterQuality = if (isPreview) FilterQuality.Low else FilterQuality.High,
        modifier = Modifier.size(size.width.dp, size.height.dp).graphicsLayer {
            translationX = (offset.x - center.x) * density
            translationY = (offset.y - center.y) * density
        }
    )
}
