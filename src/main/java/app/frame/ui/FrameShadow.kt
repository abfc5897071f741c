package app.frame.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.artwork.FlipLayerBlock
import app.artwork.LocalLowEndDevice
import app.artwork.ScaleLayerBlock
import app.artwork.ShadowInsetLayerBlock
import app.artwork.ShadowOffsetLayerBlock
import app.render.LocalRenderFlag
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ShadowFactor
import grid.ItemGrid
import kotlin.math.roundToInt

// The frame's drop shadow, moved here from ComposeUtils.frameShadow.
@Composable
fun Bitmap.drawFrameShadow(
    frameSize: Size, frameInsets: FrameInsets, cutoutInsets: FrameInsets, contentSize: Size,
    offset: Offset, shadowFactor: ShadowFactor, exaggerated: Boolean, shadowPivot: Offset? = null, framePivot: Offset? = null,
    frameConfig: FrameConfig,
) {
    val frameImage = this
    var insets = frameInsets
    // An omitted pivot is null, and the frame centre is used further down.
    val pivot: Offset? = shadowPivot
    val secondPivot: Offset? = framePivot
    val modifierCompanion = Modifier
    // Density and two flags are read from composition locals. blurEnabled chooses between the
    // bitmap-blur branch and the layer branch below, and highQuality is used only by the
    // layer branch.
    val density = LocalDensity.current.density
    val blurEnabled = LocalRenderFlag.current
    val highQuality = LocalLowEndDevice.current
    // Mirroring needs both the config flag and a negative offset component. With
    // allowsHMirroring true, an x offset of -3 mirrors horizontally while 3 does not; a
    // false flag never mirrors.
    val mirrorH = frameConfig.allowsHMirroring && offset.x < 0.0f
    val mirrorV = frameConfig.allowsVMirroring && offset.y < 0.0f
    // Mirroring the shadow swaps the opposite insets.
    if (mirrorH || mirrorV) {
        val left = if (mirrorH) frameInsets.right else frameInsets.left
        val top = if (mirrorV) frameInsets.bottom else frameInsets.top
        val right = if (mirrorH) frameInsets.left else frameInsets.right
        val bottom = if (mirrorV) frameInsets.top else frameInsets.bottom
        insets = FrameInsets(left, top, right, bottom)
    }
    val cutout: FrameInsets
    // The cutout insets are swapped the same way as the frame insets, so both refer to the
    // same side after mirroring. With no mirroring, the caller's object is used as it is.
    if (!mirrorH && !mirrorV) {
        cutout = cutoutInsets
    } else {
        val left = if (mirrorH) cutoutInsets.right else cutoutInsets.left
        val top = if (mirrorV) cutoutInsets.bottom else cutoutInsets.top
        val right = if (mirrorH) cutoutInsets.left else cutoutInsets.right
        val bottom = if (mirrorV) cutoutInsets.top else cutoutInsets.bottom
        cutout = FrameInsets(left, top, right, bottom)
    }
    val opacity = shadowFactor.opacityFactor * 1.0f
    val radius = shadowFactor.radiusFactor * 1.5f
    // exaggerated multiplies each offset component by 6 instead of 0.8. For example, an x
    // offset of 5 becomes 30 rather than 4.
    val offsetX = if (exaggerated) offset.x * 6.0f else offset.x * 0.8f
    val offsetY = if (exaggerated) offset.y * 6.0f else 0.8f * offset.y
    val pivotOffset: Offset
    // Without a pivot, the centre of frameSize is used. A 200 by 100 frame gives (100,
    // 50), and the second pivot falls back the same way.
    if (pivot != null) {
        pivotOffset = pivot
    } else {
        val width = frameSize.width
        val half = 2f
        pivotOffset = Offset(width / half, frameSize.height / half)
    }
    val secondPivotOffset: Offset
    if (secondPivot != null) {
        secondPivotOffset = secondPivot
    } else {
        val width = frameSize.width
        val half = 2f
        secondPivotOffset = Offset(width / half, frameSize.height / half)
    }
    // A non-finite opacity becomes 0 without clamping. Finite values are clamped to 0..1.
    val alpha = if (!opacity.isInfinite() && !opacity.isNaN()) opacity.coerceIn(0.0f, 1.0f) else 0.0f
    // The blur radius in pixels is 1.5 times the radius factor, times density, times 0.85.
    // A factor of 10 at density 2 gives 15 × 2 × 0.85 = 25.5 before clamping to 0..64, and
    // a non-finite result becomes 0.
    val blurPx = radius * density * 0.85f
    val blurRadius = if (!blurPx.isInfinite() && !blurPx.isNaN()) blurPx.coerceIn(0.0f, 64.0f) else 0.0f
    val insetDx = insets.left - cutout.left
    val frameWidth = frameSize.width
    val two = 2f
    // contentX is the distance of the content's centre from the frame's centre. Example:
    // content 160 wide, frame 200 wide, insets.left 20, cutout.left 0 gives 80 + (20 −
    // 100) = 0, a centred content rectangle. contentY is computed the same way from the
    // tops and heights.
    val contentX = contentSize.width / two + (insetDx - frameWidth / two)
    val insetTopOffset = insets.top - cutout.top - frameSize.height / two
    val contentY = contentSize.height / two + insetTopOffset
    val fit = ContentScale.Fit
    val center = Alignment.Center
    if (blurEnabled) {
        // Pixel sizes are forced to at least 1, which keeps the 512 division below finite
        // and the bitmap non-empty for a zero-sized frame.
        var widthPx = (frameSize.width * density).roundToInt()
        if (widthPx < 1) {
            widthPx = 1
        }
        var heightPx = (frameSize.height * density).roundToInt()
        if (heightPx < 1) {
            heightPx = 1
        }
        // The mask is rendered at most 512 px on its longer side.
        val scale = Math.min(1.0f, 512.0f / Math.max(widthPx, heightPx))
        // padding is twice the blur radius, truncated: a radius of 25.5 gives 51. Both
        // sides get this padding, so paddingDouble is 102 and shrinks with scale like the
        // frame itself.
        val padding = (blurRadius * two).toInt()
        val scaledWidth = (widthPx * scale).roundToInt()
        val paddingDouble = (padding * 2).toFloat()
        val scaledPadding = (paddingDouble * scale).toInt()
        // Each bitmap side is the scaled frame side, at least 1, plus the scaled padding.
        // At density 2, a 300 by 600 frame is 600 by 1200 px, scale is 512/1200 ≈ 0.427,
        // and 102 of padding becomes 43 extra pixels per side.
        val bitmapWidth = (if (scaledWidth < 1) 1 else scaledWidth) + scaledPadding
        val scaledHeight = (heightPx * scale).roundToInt()
        val bitmapHeight = (if (scaledHeight < 1) 1 else scaledHeight) + scaledPadding
        // The mask is rebuilt only when the image, either bitmap side, the padding, a
        // mirror flag, the content size or the content offset changes. Otherwise the
        // remembered bitmap is reused as it is.
        val mask = remember(frameImage, bitmapWidth, bitmapHeight, padding, mirrorH, mirrorV,
            contentSize, contentX, contentY, density, scale) {
            // Content size and offset are turned into mask pixels with density and scale.
            // The rectangle is centred on the bitmap's centre and shifted by the offset,
            // so contentX of 0 draws it exactly in the middle.
            val inset = (padding * scale).toInt()
            val contentSizePx = Size(contentSize.width * density * scale,
                contentSize.height * density * scale)
            val contentOffsetPx = Offset(contentX * density * scale, contentY * density * scale)
            val mask = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(mask)
            val paint = Paint(1)
            paint.color = -16777216
            val centerX = bitmapWidth / 2.0f
            val centerY = bitmapHeight / 2.0f
            val left = contentOffsetPx.x + centerX - contentSizePx.width / 2.0f
            val top = contentOffsetPx.y + centerY - contentSizePx.height / 2.0f
            canvas.drawRect(left, top, contentSizePx.width + left, contentSizePx.height + top, paint)
            val imagePaint = Paint(1)
            imagePaint.isFilterBitmap = true
            val mode = PorterDuff.Mode.SRC_IN
            // SRC_IN keeps each frame pixel's alpha but replaces its colour with the
            // filter colour. This makes the frame a single-colour silhouette drawn on top
            // of the content rectangle.
            imagePaint.colorFilter = PorterDuffColorFilter(-16777216, mode)
            // The destination is inset by the scaled padding on all sides, leaving an
            // empty border for the blur to spread into.
            val dst = Rect(inset, inset, bitmapWidth - inset, bitmapHeight - inset)
            // Mirroring scales the canvas by -1 around the bitmap centre between save and
            // restore, so only the frame image is flipped and the content rectangle drawn
            // earlier is not.
            if (!mirrorH && !mirrorV) {
                canvas.drawBitmap(frameImage, null, dst, imagePaint)
            } else {
                canvas.save()
                canvas.scale(if (mirrorH) -1.0f else 1.0f, if (!mirrorV) 1.0f else -1.0f, centerX, centerY)
                canvas.drawBitmap(frameImage, null, dst, imagePaint)
                canvas.restore()
            }
            mask
        }
        // The radius handed to the blur is the pixel radius times scale, rounded and
        // clamped to 1..100, so the radius passed on comes from the reduced mask.
        val blurRadiusPx = ItemGrid.clamp((blurRadius * scale).roundToInt(), 1, 100)
        val blurred = remember(mask, blurRadiusPx) {
            // If the blur returns null, the unblurred mask is cached and shown instead, so
            // this branch always has a bitmap to draw.
            var blurredMask = mask
            val result = ItemGrid.blur(mask, blurRadiusPx, false)
            if (result != null) {
                blurredMask = result
            }
            blurredMask
        }
        val extra = 512f
        // The layer box is the frame plus 512 on each axis (more than its parent allows, so its size is
    // required). The offset layer gets the
        // pivots, density, scaled offsets, alpha, mirrorH, the caller's frameInsets and
        // mirrorV.
        val layerModifier = modifierCompanion.requiredSize((frameSize.width + extra).dp,
                (frameSize.height + extra).dp).graphicsLayer(
            ShadowOffsetLayerBlock(pivotOffset, secondPivotOffset, density, offsetX, offsetY, alpha, mirrorH, frameInsets, mirrorV)
        )
        Box(modifier = layerModifier, contentAlignment = center) {
        // The blurred bitmap is shown at the frame size plus paddingDouble / density on
        // each axis. This converts the pixel padding added to the bitmap back to the
        // frame's units before painter scaling with ContentScale.Fit.
        val widthDp = frameSize.width
        val paddingDp = paddingDouble / density
        val heightDp = frameSize.height + paddingDp
        Image(BitmapPainter(blurred.asImageBitmap()), null,
            modifierCompanion.size((widthDp + paddingDp).dp, heightDp.dp), contentScale = fit)
        }
    } else {
        // Without blur, the layer box is only 60 larger than the frame. The inset layer
        // also receives blurRadius and highQuality, so the softening is left to that layer.
        val extra = 60f
        val layerModifier = modifierCompanion.requiredSize((frameSize.width + extra).dp,
                (frameSize.height + extra).dp).graphicsLayer(
            ShadowInsetLayerBlock(pivotOffset, secondPivotOffset, density, offsetX, offsetY, alpha, blurRadius, highQuality, mirrorH,
                frameInsets, mirrorV)
        )
        Box(modifier = layerModifier, contentAlignment = center) {
        val contentModifier = modifierCompanion.size(
            contentSize.width.dp, contentSize.height.dp)
        // The content layer is rebuilt when contentX, density or contentY changes.
        // It shifts a black box of exactly contentSize inside the layer.
        val contentLayer = remember(contentX, density, contentY) {
            ScaleLayerBlock(contentX, density, contentY)
        }
        val shiftedModifier = contentModifier.graphicsLayer(contentLayer)
        val black = Color.Black
        Box(shiftedModifier.background(black, RectangleShape))
        val painter = BitmapPainter(frameImage.asImageBitmap())
        val imageModifier = modifierCompanion.size(
            frameSize.width.dp, frameSize.height.dp)
        // The mirror layer is rebuilt only when a mirror flag changes.
        val mirrorLayer = remember(mirrorH, mirrorV) {
            FlipLayerBlock(mirrorH, mirrorV)
        }
        val mirroredModifier = imageModifier.graphicsLayer(mirrorLayer)
        // The frame image is drawn at frame size as a black silhouette (SrcIn tint).
        Image(painter, null, mirroredModifier, contentScale = fit, colorFilter = ColorFilter.tint(black, BlendMode.SrcIn))
        }
    }
}
