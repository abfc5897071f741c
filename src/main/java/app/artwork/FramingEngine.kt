/*
 * Builds nine-slice frame bitmaps. renderFrame loads a frame's show image through frameLoader and
 * cuts it into corner and edge pieces using the original insets. It then stretches each piece onto
 * a new bitmap laid out by the real insets. Results go into whichever LruCache the caller passes,
 * keyed by prefix, image name, rounded size, scale and target insets. frameLoader must be set
 * before rendering; while it is null, every uncached request returns null. The three SoftCache
 * fields are sized once from the heap limit when the object is first used.
 */
package app.artwork

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.util.LruCache
import androidx.compose.ui.geometry.Size
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.PadAwareFrameImageLoader
import kotlin.math.min
import kotlin.math.round
import kotlin.math.sqrt
import androidx.compose.ui.geometry.Rect as GeometryRect

/**
 * Nine-slice frame rendering with three bitmap caches:
 *
 * 1. bitmapCache
 * 2. layoutCache
 * 3. showImageCache — loaded frame show images
 *
 * The first two get 1/8 of the heap (32–128 MB), the show image cache 1/32 of it (10–40 MB).
 */
object FramingEngine {

    private const val TAG = "FramingEngine"

    // Cache budgets scale with the heap size
    val bitmapCache: SoftCache
    val layoutCache: SoftCache
    val showImageCache: SoftCache

    // Loader for frame images; rendering fails while it is not set
    var frameLoader: PadAwareFrameImageLoader? = null

    /**
     * Example: a 512 MB heap limit gives 64 MB each to bitmapCache and layoutCache and 16 MB to
     * showImageCache; a 2 GB limit hits the caps of 128 MB and 40 MB.
     */
    init {
        val maxMemory = Runtime.getRuntime().maxMemory()
        val bitmapBudget = (maxMemory / 8).toInt().coerceIn(32 * 1024 * 1024, 128 * 1024 * 1024)
        val showImageBudget = (maxMemory / 32).toInt().coerceIn(10 * 1024 * 1024, 40 * 1024 * 1024)
        bitmapCache = SoftCache(bitmapBudget, 1)
        layoutCache = SoftCache(bitmapBudget, 0)
        showImageCache = SoftCache(showImageBudget, 2)
    }

    /**
     * Render a frame with nine-slice stretching onto a canvas of the given [frameSize].
     * Returns a cached or newly generated bitmap, or null if the frame image can't be loaded.
     */
    fun renderFrame(
        config: FrameConfig,
        frameSize: Size,
        cache: LruCache<String, Bitmap>,
        cacheKeyPrefix: String,
    ): Bitmap? {
        val t0 = System.currentTimeMillis()
        // Rounded to two decimals so that near-equal scales share a key: 1.234 becomes 1.23.
        val frameScale = round(config.frameScale * 100f) / 100f
        val targetInsets = config.targetFrameInsets
        // Width and height are rounded to whole units, so 300.4x200.6 and 300.0x201.0 map to the
        // same entry; the inset values appear as their float text.
        val key = "$cacheKeyPrefix-${config.frameImageName}-${round(frameSize.width).toInt()}x${round(frameSize.height).toInt()}-s$frameScale-i${targetInsets.left}_${targetInsets.top}_${targetInsets.right}_${targetInsets.bottom}"

        // 1. Check cache
        cache[key]?.let {
            Log.d(TAG, "Cache hit ($cacheKeyPrefix) for ${config.frameImageName} ${frameSize.width.toInt()}x${frameSize.height.toInt()}")
            return it
        }

        val loader = frameLoader
        val frameImage = (if (loader != null) {
            // Asset pack of the first category that has an ODR tag
            val category = config.frameCategories.firstOrNull { it.odrTag.isNotEmpty() }
            // A null asset pack name is passed when no category has a non-empty ODR tag.
            val image = loader.loadFrameShowImage(category?.assetPackName, config.frameImageName)
            // Each successful load is also stored in showImageCache under the lowercased image
            // name followed by _show.
            if (image != null) showImageCache.put("${config.frameImageName.lowercase()}_show", image)
            image
        } else {
            Log.e(TAG, "FramingEngine not initialized")
            null
        }) ?: run {
            Log.e(TAG, "Failed to load frame image ${config.frameImageName}_show")
            return null
        }

        val imgW = frameImage.width.toFloat()
        val imgH = frameImage.height.toFloat()

        val origLeft = config.originalFrameInsets.left
        val origRight = config.originalFrameInsets.right
        val origTop = config.originalFrameInsets.top
        val origBottom = config.originalFrameInsets.bottom

        // Clamp original insets to actual image dimensions
        val originalInsets: FrameInsets = if (origLeft + origRight > imgW || origTop + origBottom > imgH) {
            // A zero sum on an axis gives that axis a factor of 1 instead of dividing by zero.
            val wScale = if (origLeft + origRight > 0) imgW / (origLeft + origRight) else 1f
            val hScale = if (origTop + origBottom > 0) imgH / (origTop + origBottom) else 1f
            val safetyScale = min(wScale, hScale).coerceIn(0f, 1f)
            Log.w(TAG, "Adjusting frame insets by scale=$safetyScale (image=${imgW.toInt()}x${imgH.toInt()}, insets=${origLeft + origRight} x ${origTop + origBottom})")
            FrameInsets(
                origLeft * safetyScale,
                origTop * safetyScale,
                origRight * safetyScale,
                origBottom * safetyScale,
            )
        } else {
            config.originalFrameInsets
        }

        val imageSize = Size(frameImage.width.toFloat(), frameImage.height.toFloat())

        // 2. Compute source slice rects (from frame image, using ORIGINAL insets)
        // Slice order: top-left, top, top-right, left, right, bottom-left, bottom, bottom-right
        val srcMap = SlicePosition.entries.associateWith { position ->
            val bounds = when (position.ordinal) {
                0 -> GeometryRect(0f, 0f, originalInsets.left, originalInsets.top)
                1 -> GeometryRect(originalInsets.left, 0f, imageSize.width - originalInsets.right, originalInsets.top)
                2 -> GeometryRect(imageSize.width - originalInsets.right, 0f, imageSize.width, originalInsets.top)
                3 -> GeometryRect(0f, originalInsets.top, originalInsets.left, imageSize.height - originalInsets.bottom)
                4 -> GeometryRect(imageSize.width - originalInsets.right, originalInsets.top, imageSize.width, imageSize.height - originalInsets.bottom)
                5 -> GeometryRect(0f, imageSize.height - originalInsets.bottom, originalInsets.left, imageSize.height)
                6 -> GeometryRect(originalInsets.left, imageSize.height - originalInsets.bottom, imageSize.width - originalInsets.right, imageSize.height)
                7 -> GeometryRect(imageSize.width - originalInsets.right, imageSize.height - originalInsets.bottom, imageSize.width, imageSize.height)
                else -> throw NoWhenBranchMatchedException()
            }
            // Float edges are truncated toward zero into the integer source Rect that drawBitmap
            // samples from.
            Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        }

        // 3. Compute destination slice rects (on output canvas, using REAL insets)
        val realInsets = config.realFrameInsets
        // The layout matches the source map but is measured on frameSize with the real insets.
        // Each corner is therefore resized from the original to the real insets, and each edge
        // piece stretches along its length to fill the span between corners.
        val dstMap = SlicePosition.entries.associateWith { position ->
            val bounds = when (position.ordinal) {
                0 -> GeometryRect(0f, 0f, realInsets.left, realInsets.top)
                1 -> GeometryRect(realInsets.left, 0f, frameSize.width - realInsets.right, realInsets.top)
                2 -> GeometryRect(frameSize.width - realInsets.right, 0f, frameSize.width, realInsets.top)
                3 -> GeometryRect(0f, realInsets.top, realInsets.left, frameSize.height - realInsets.bottom)
                4 -> GeometryRect(frameSize.width - realInsets.right, realInsets.top, frameSize.width, frameSize.height - realInsets.bottom)
                5 -> GeometryRect(0f, frameSize.height - realInsets.bottom, realInsets.left, frameSize.height)
                6 -> GeometryRect(realInsets.left, frameSize.height - realInsets.bottom, frameSize.width - realInsets.right, frameSize.height)
                7 -> GeometryRect(frameSize.width - realInsets.right, frameSize.height - realInsets.bottom, frameSize.width, frameSize.height)
                else -> throw NoWhenBranchMatchedException()
            }
            RectF(bounds.left, bounds.top, bounds.right, bounds.bottom)
        }

        // 4. Cap output bitmap size to prevent OOM on very large frames
        var outputWidth = frameSize.width.toInt()
        val outputHeightAbsolute = frameSize.height.toInt()
        var outputHeight = outputHeightAbsolute
        // Ensure positive dimensions
        if (outputWidth < 1) outputWidth = 1
        if (outputHeight < 1) outputHeight = 1
        var scaleFactor = 1f
        val pixelBudget = 16_777_216L // ~16M pixels (~64 MB at ARGB_8888)
        val pixelCount = outputWidth.toLong() * outputHeight.toLong()
        // Both sides shrink by the square root of budget over count, so the pixel total lands just
        // under the budget. Example: 8000x4000 is 32,000,000 pixels, the scale is about 0.724, and
        // the output becomes 5792x2896, about 16.77M pixels.
        if (pixelCount > pixelBudget) {
            val scale = sqrt(pixelBudget.toFloat() / pixelCount.toFloat())
            scaleFactor = scale
            outputWidth = (outputWidth * scale).toInt()
            if (outputWidth < 1) outputWidth = 1
            outputHeight = (outputHeight * scale).toInt()
            if (outputHeight < 1) outputHeight = 1
            Log.w(TAG, "Capping nine-slice output from ${frameSize.width.toInt()}x${frameSize.height.toInt()} to ${outputWidth}x${outputHeight}")
        }
        val output = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Bitmap filtering smooths the stretched pieces instead of sampling the nearest pixels.
        val paint = Paint().apply {
            isFilterBitmap = true
        }

        // 5. Draw each of the 8 slices via scaled drawBitmap
        // Destination rects are scaled down when the output was capped and
        // rounded to whole pixels.
        for (pos in SlicePosition.entries) {
            val srcRect = srcMap[pos] ?: continue
            val dstBase = dstMap[pos] ?: continue

            // Each edge is rounded on its own, which keeps neighbouring pieces seamless: they
            // share the same float edge value, so they round to the same pixel with neither gap
            // nor overlap.
            val dstRect = if (scaleFactor < 1f) {
                RectF(
                    round(dstBase.left * scaleFactor),
                    round(dstBase.top * scaleFactor),
                    round(dstBase.right * scaleFactor),
                    round(dstBase.bottom * scaleFactor),
                )
            } else {
                RectF(
                    round(dstBase.left),
                    round(dstBase.top),
                    round(dstBase.right),
                    round(dstBase.bottom),
                )
            }

            // Pieces with no area are skipped, for example every left-column piece when the real
            // left inset is 0 or rounds to 0.
            if (dstRect.width() <= 0 || dstRect.height() <= 0) continue

            canvas.drawBitmap(frameImage, srcRect, dstRect, paint)
        }

        // 6. Cache the result
        cache.put(key, output)
        val elapsed = System.currentTimeMillis() - t0
        Log.d(TAG, "Generated ($cacheKeyPrefix) for ${config.frameImageName}, size=${frameSize.width.toInt()}x${frameSize.height.toInt()}, time=${elapsed}ms")
        return output
    }
}
