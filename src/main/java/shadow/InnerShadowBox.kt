package shadow

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import app.artwork.LocalShadowDisabled
import app.render.LocalRenderFlag
import com.syvefen.android.data.ShadowFactor

/**
 * The shadow a recessed box's edges cast onto it (compiled name DrawShadow): a blurred band along the
 * inner edges, pushed in by the shadow offset. The box has [size] and its centre at [offset]; [center]
 * is the centre of the whole framing, where the parent box puts its children.
 */
@Composable
fun InnerShadowBox(size: Size, offset: Offset, center: Offset, shadowColor: Offset, shadowFactor: ShadowFactor) {
    ShadowCanvas(size, offset, center) { density ->
        val band = shadowBlur(shadowFactor, density) + 2f * density
        val paint = shadowPaint(shadowFactor, density).apply {
            style = Paint.Style.STROKE
            strokeWidth = band * 2f
        }
        val dx = shadowColor.x * 0.8f * density
        val dy = shadowColor.y * 0.8f * density
        drawIntoCanvas { canvas ->
            canvas.nativeCanvas.save()
            canvas.nativeCanvas.clipRect(0f, 0f, this.size.width, this.size.height)
            canvas.nativeCanvas.drawRect(dx, dy, this.size.width + dx, this.size.height + dy, paint)
            canvas.nativeCanvas.restore()
        }
    }
}

/**
 * The blurred shadow a flat rectangle ([size], centred at [offset]) casts behind it: shifted by the
 * shadow offset, 6 times as far when [exaggerated] (the rectangle stands out from the wall) and 0.8
 * times otherwise, the way the frame's drop shadow moves.
 */
@Composable
fun RectShadow(size: Size, offset: Offset, center: Offset, shadowColor: Offset, shadowFactor: ShadowFactor, exaggerated: Boolean) {
    ShadowCanvas(size, offset, center) { density ->
        val factor = if (exaggerated) 6f else 0.8f
        val dx = shadowColor.x * factor * density
        val dy = shadowColor.y * factor * density
        val paint = shadowPaint(shadowFactor, density)
        drawIntoCanvas { it.nativeCanvas.drawRect(dx, dy, this.size.width + dx, this.size.height + dy, paint) }
    }
}

// A canvas of [size] dp moved from the parent's centre to [offset]; nothing on a low-end device
// unless an export renders it.
@Composable
private fun ShadowCanvas(size: Size, offset: Offset, center: Offset, onDraw: DrawScope.(Float) -> Unit) {
    if (LocalShadowDisabled.current && !LocalRenderFlag.current) return
    val density = LocalDensity.current.density
    Canvas(
        Modifier.size(size.width.dp, size.height.dp).graphicsLayer {
            translationX = (offset.x - center.x) * density
            translationY = (offset.y - center.y) * density
        }
    ) { onDraw(density) }
}

// Black at the shadow's opacity, blurred by its radius (1.5 x factor x 0.85 px per dp, at most 64 px).
private fun shadowPaint(shadowFactor: ShadowFactor, density: Float): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = android.graphics.Color.argb((shadowFactor.opacityFactor.coerceIn(0f, 1f) * 255).toInt(), 0, 0, 0)
    val blur = shadowBlur(shadowFactor, density)
    if (blur > 0f) maskFilter = BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL)
}

private fun shadowBlur(shadowFactor: ShadowFactor, density: Float): Float =
    (shadowFactor.radiusFactor * 1.5f * density * 0.85f).coerceIn(0f, 64f)
