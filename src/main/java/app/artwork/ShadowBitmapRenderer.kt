/*
 * Turns a source image into a black-and-transparent mask bitmap. The source is drawn, inset by the
 * blur padding and optionally mirrored, into a fresh ARGB bitmap. A seed pixel with alpha under 10
 * is then taken from around the centre of bounds, and a fill spreads from it through
 * FrameUtils.floodFillStep within bounds widened by 200 pixels. Every pixel the fill reached
 * becomes transparent and every other pixel becomes opaque black. Any failed allocation returns
 * null, recycling the bitmap if one exists. When no see-through seed exists inside bounds, a fully
 * transparent bitmap is returned.
 */
package app.artwork

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.frame.util.FrameUtils
import grid.ItemGrid
import hash.HashUtils
import kotlin.jvm.internal.Ref

internal class ShadowBitmapRenderer(
    val source: Bitmap,
    val width: Int,
    val height: Int,
    val bounds: RectF,
    val blurRadius: Float,
    val density: Float,
    val mirrorX: Boolean,
    val mirrorY: Boolean,
) {
    fun render(): Bitmap? {
        // Padding in pixels, applied on every side of destRect; for example, blurRadius 4 and
        // density 2.5 give 10.
        val blurPadding = blurRadius * density

        val bitmap =
            try {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                return null
            }

        val canvas = Canvas(bitmap)
        bitmap.eraseColor(Color.TRANSPARENT)

        val paddingAmount = blurPadding * 2
        // With padding 10 and width 200, left is 10 and right is 200 - 20 + 10 = 190, so the
        // source is scaled into the inner area.
        val destRect =
            Rect(
                blurPadding.toInt(),
                blurPadding.toInt(),
                (width.toFloat() - paddingAmount + blurPadding).toInt(),
                (height.toFloat() - paddingAmount + blurPadding).toInt(),
            )

        // Flag 1 is Paint.ANTI_ALIAS_FLAG; bitmap filtering smooths the scaling of the source into
        // destRect.
        val paint = Paint(1).apply { isFilterBitmap = true }

        if (mirrorX || mirrorY) {
            canvas.save()
            // Scaling around the bitmap centre keeps the mirrored image inside the same canvas;
            // save and restore confine the flip to this one draw.
            canvas.scale(
                if (mirrorX) -1f else 1f,
                if (mirrorY) -1f else 1f,
                width.toFloat() / 2f,
                height.toFloat() / 2f,
            )
            canvas.drawBitmap(source, null, destRect, paint)
            canvas.restore()
        } else {
            canvas.drawBitmap(source, null, destRect, paint)
        }

        val totalPixels = width * height
        val pixels =
            try {
                IntArray(totalPixels)
            } catch (e: OutOfMemoryError) {
                // This bitmap will not be returned, so it is recycled before giving up.
                bitmap.recycle()
                return null
            }

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // The fill may spread up to 200 pixels past bounds; for example, bounds.left 50 gives
        // scanLeft -150, which is then clamped to 0.
        val searchMargin = 200f
        val scanLeft = bounds.left - searchMargin
        val scanTop = bounds.top - searchMargin
        val scanRight = bounds.right + searchMargin
        val scanBottom = bounds.bottom + searchMargin

        val scanBounds =
            RectF(
                if (scanLeft < 0f) 0f else scanLeft,
                if (scanTop < 0f) 0f else scanTop,
                if (scanRight > width.toFloat()) width.toFloat() else scanRight,
                if (scanBottom > height.toFloat()) height.toFloat() else scanBottom,
            )

        // Clamping keeps the seed coordinates inside the bitmap, so centerIdx is a valid index
        // into pixels.
        val centerX = ItemGrid.clamp(HashUtils.linearEase(bounds.left, bounds.right, 0.5f), 0, width - 1)
        val centerY = ItemGrid.clamp(HashUtils.linearEase(bounds.top, bounds.bottom, 0.5f), 0, height - 1)
        var centerIdx = centerY * width + centerX

        // Alpha is the top byte of each ARGB int, so the threshold of 10 out of 255 counts only
        // nearly invisible pixels as see-through.
        val centerAlpha = (pixels[centerIdx] ushr 24) and 0xFF
        val alphaThreshold = 10
        // An opaque center cannot seed the fill; start from the first see-through pixel inside the bounds instead.
        if (centerAlpha >= alphaThreshold) {
            val boundLeft = ItemGrid.clamp(FrameUtils.roundFloatToInt(bounds.left), 0, width - 1)
            val boundTop = ItemGrid.clamp(FrameUtils.roundFloatToInt(bounds.top), 0, height - 1)
            // Right and bottom clamp to width and height because they are exclusive ends for the
            // until loops.
            val boundRight = ItemGrid.clamp(FrameUtils.roundFloatToInt(bounds.right), 0, width)
            val boundBottom = ItemGrid.clamp(FrameUtils.roundFloatToInt(bounds.bottom), 0, height)

            var foundInktAlpha = false
            // The scan is row-major, so the topmost, then leftmost, see-through pixel becomes the
            // seed; the labelled break leaves both loops at once.
            outerLoop@ for (y in boundTop until boundBottom) {
                for (x in boundLeft until boundRight) {
                    val idx = y * width + x
                    if (((pixels[idx] ushr 24) and 0xFF) < alphaThreshold) {
                        foundInktAlpha = true
                        centerIdx = idx
                        break@outerLoop
                    }
                }
            }

            if (!foundInktAlpha) {
                // With no possible seed, the drawn source is wiped and an empty mask is returned.
                bitmap.eraseColor(Color.TRANSPARENT)
                return bitmap
            }
        }

        val boxLeft = ItemGrid.clamp(FrameUtils.roundFloatToInt(scanBounds.left), 0, width - 1)
        val boxTop = ItemGrid.clamp(FrameUtils.roundFloatToInt(scanBounds.top), 0, height - 1)
        // A lower limit of boxLeft + 1 (and boxTop + 1 below) keeps the box at least one pixel
        // wide and tall, so the arrays below are never empty.
        val boxRight = ItemGrid.clamp(FrameUtils.roundFloatToInt(scanBounds.right), boxLeft + 1, width)
        val boxBottom = ItemGrid.clamp(FrameUtils.roundFloatToInt(scanBounds.bottom), boxTop + 1, height)

        val boxWidth = boxRight - boxLeft
        val boxHeight = boxBottom - boxTop
        val visitedSize = boxWidth * boxHeight

        val visitedMap =
            try {
                ByteArray(visitedSize)
            } catch (e: OutOfMemoryError) {
                bitmap.recycle()
                return null
            }

        val stack =
            try {
                IntArray(visitedSize)
            } catch (e: OutOfMemoryError) {
                bitmap.recycle()
                return null
            }

        val stackPtr = Ref.IntRef()
        // Converts a full-bitmap index into a box-local one: with width 300 and centerIdx 30150
        // the pixel is x 150, y 100; with boxLeft 0, boxTop 50 and boxWidth 300 the local index is
        // 150 + 50 * 300 = 15150.
        val localStartIdx = (centerIdx % width - boxLeft) + (centerIdx / width - boxTop) * boxWidth

        // The seed is marked visited before it is pushed, so it cannot be queued again as a
        // neighbour.
        visitedMap[localStartIdx] = 1
        stack[stackPtr.element++] = localStartIdx

        // The stack grows while it is walked, so its size is read on every pass.
        var ptr = 0
        while (ptr < stackPtr.element) {
            val currentLocalIdx = stack[ptr]
            val px = currentLocalIdx % boxWidth + boxLeft
            val py = currentLocalIdx / boxWidth + boxTop

            // Offers the four edge neighbours in turn; stackPtr is shared as an IntRef so each
            // step can append to the same stack that this loop walks.
            FrameUtils.floodFillStep(boxLeft, boxRight, boxTop, boxBottom, visitedMap, width, stack, stackPtr, boxWidth, pixels, px, py - 1)
            FrameUtils.floodFillStep(boxLeft, boxRight, boxTop, boxBottom, visitedMap, width, stack, stackPtr, boxWidth, pixels, px, py + 1)
            FrameUtils.floodFillStep(boxLeft, boxRight, boxTop, boxBottom, visitedMap, width, stack, stackPtr, boxWidth, pixels, px - 1, py)
            FrameUtils.floodFillStep(boxLeft, boxRight, boxTop, boxBottom, visitedMap, width, stack, stackPtr, boxWidth, pixels, px + 1, py)
            ptr++
        }

        // Filled pixels become transparent, everything else opaque black.
        for (i in 0 until totalPixels) {
            pixels[i] = Color.BLACK
        }

        // Only box pixels can be marked, so only box rows are scanned; globalRowOffset maps each
        // local row back into the full pixel array.
        for (ly in 0 until boxHeight) {
            val globalRowOffset = (boxTop + ly) * width + boxLeft
            val localRowOffset = ly * boxWidth
            for (lx in 0 until boxWidth) {
                if (visitedMap[localRowOffset + lx].toInt() == 1) {
                    pixels[globalRowOffset + lx] = Color.TRANSPARENT
                }
            }
        }

        // Writes the mask over the drawn source, so the returned bitmap holds only the mask.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
