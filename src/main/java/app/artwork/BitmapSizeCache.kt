package app.artwork

import android.graphics.Bitmap
import android.util.LruCache

/** Cache bounded by the total byte count of its bitmaps. */
class BitmapSizeCache(maxSize: Int, val kind: Int) : LruCache<String, Bitmap>(maxSize) {

    /**
     * Sizes are bitmap bytes, so maxSize is a byte budget, not an entry count.
     */
    override fun sizeOf(key: String, bitmap: Bitmap): Int = bitmap.byteCount
}

/** The name FramingEngine gives its byte-bounded bitmap caches. */
typealias SoftCache = BitmapSizeCache
