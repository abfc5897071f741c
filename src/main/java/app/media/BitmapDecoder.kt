/*
 * Decodes bitmaps from assets, files, resources and content URIs in two passes. A bounds-only
 * decode reads the image's dimensions without allocating pixels, calculateSampleSize turns them
 * into a power-of-two inSampleSize, and a second decode loads the downsampled bitmap. The sample
 * size aims to bring the longer side to at most 4096 pixels and the pixel count to at most
 * 16,777,216. When the first pass reports a non-positive width or height, null is returned and no
 * second decode happens.
 */
package app.media

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

object BitmapDecoder {

    /** Compute safe inSampleSize using 4096px max side and 16M pixel cap. */
    fun calculateSampleSize(width: Int, height: Int): Int {
        val maxDim = Math.max(width, height).toFloat()
        // Long multiplication keeps very large dimensions, such as 50000 x 50000, from overflowing
        // Int.
        val totalPixels = width.toLong() * height.toLong()
        var sampleSize = 1
        if (maxDim > 4096f) {
            // Example: a 10000 x 8000 image gives ceil(10000 / 4096) = 3 here. Its 80,000,000
            // pixels give ceil(sqrt(4.77)) = 3 below, and rounding up to a power of two returns 4,
            // so it decodes at 2500 x 2000.
            sampleSize = Math.max(1,
                Math.ceil((maxDim / 4096f).toDouble()).toFloat().toInt())
        }
        if (totalPixels > 16777216L) {
            val memSample = Math.ceil(Math.sqrt(
                totalPixels.toDouble() / 16777216L)).toInt()
            sampleSize = Math.max(sampleSize, memSample)
        }
        // Round up to power of 2
        var p = 1
        // BitmapFactory rounds a non-power-of-two inSampleSize down, so rounding up here keeps
        // both limits met.
        while (p < sampleSize) p = p shl 1
        return if (p >= 1) p else 1
    }

    /** Decode an asset with OOM-safe downsampling. */
    @Throws(IOException::class)
    fun decodeAsset(context: Context, assetPath: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.assets.open(assetPath).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val opts = BitmapFactory.Options().apply {
            inSampleSize = calculateSampleSize(bounds.outWidth, bounds.outHeight)
        }
        // The asset is opened again because the bounds pass consumed the first stream.
        return context.assets.open(assetPath).use {
            BitmapFactory.decodeStream(it, null, opts)
        }
    }

    /** Decode a file with OOM-safe downsampling. */
    fun decodeFile(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val opts = BitmapFactory.Options().apply {
            inSampleSize = calculateSampleSize(bounds.outWidth, bounds.outHeight)
        }
        return BitmapFactory.decodeFile(path, opts)
    }

    /** Decode a resource with OOM-safe downsampling. */
    fun decodeResource(context: Context, resId: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(context.resources, resId, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val opts = BitmapFactory.Options().apply {
            inSampleSize = calculateSampleSize(bounds.outWidth, bounds.outHeight)
        }
        return BitmapFactory.decodeResource(context.resources, resId, opts)
    }

    /** Decode a URI with OOM-safe downsampling. */
    @Throws(IOException::class)
    fun decodeUri(resolver: ContentResolver, uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // If the resolver returns no stream, the bounds keep their default of zero and the check
        // below returns null.
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val opts = BitmapFactory.Options().apply {
            inSampleSize = calculateSampleSize(bounds.outWidth, bounds.outHeight)
        }
        return resolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, opts)
        }
    }
}
