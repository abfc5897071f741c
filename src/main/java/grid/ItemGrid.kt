package grid

import android.graphics.Bitmap

object ItemGrid {
    /** [value] held within [min]..[max]. */
    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value

    /** A frame scale held within [min]..[max]. */
    fun clampScale(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /**
     * Blurs [bitmap] with three box passes of [radius] px each way (close to a Gaussian). Works on a copy
     * unless [canReuseInBitmap] allows changing a mutable [bitmap]; null when the radius is below 1.
     */
    fun blur(bitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap? {
        if (radius < 1) return null
        val out = if (canReuseInBitmap && bitmap.isMutable) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val width = out.width
        val height = out.height
        val pixels = IntArray(width * height)
        val buffer = IntArray(width * height)
        out.getPixels(pixels, 0, width, 0, 0, width, height)
        repeat(3) {
            boxPass(pixels, buffer, width, height, radius, true)
            boxPass(buffer, pixels, width, height, radius, false)
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height)
        return out
    }

    // One running-sum box pass along every row (or column) from src into dst; edge pixels repeat.
    private fun boxPass(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, rows: Boolean) {
        val length = if (rows) width else height
        val step = if (rows) 1 else width
        val divisor = 2 * radius + 1
        for (line in 0 until (if (rows) height else width)) {
            val base = if (rows) line * width else line
            val sums = IntArray(4)
            for (i in -radius..radius) add(sums, src[base + clamp(i, 0, length - 1) * step], 1)
            for (i in 0 until length) {
                dst[base + i * step] = ((sums[0] / divisor) shl 24) or ((sums[1] / divisor) shl 16) or
                    ((sums[2] / divisor) shl 8) or (sums[3] / divisor)
                add(sums, src[base + clamp(i + radius + 1, 0, length - 1) * step], 1)
                add(sums, src[base + clamp(i - radius, 0, length - 1) * step], -1)
            }
        }
    }

    private fun add(sums: IntArray, pixel: Int, sign: Int) {
        sums[0] += sign * (pixel ushr 24)
        sums[1] += sign * ((pixel shr 16) and 0xFF)
        sums[2] += sign * ((pixel shr 8) and 0xFF)
        sums[3] += sign * (pixel and 0xFF)
    }
}
