package app.imagepicker.ui

import android.graphics.Bitmap

/**
 * Pairs a bitmap with its callback, and deliver passes the bitmap to the callback.
 */
internal class DeliverUriBitmap(
    private val callback: (Bitmap) -> Unit,
    private val bitmap: Bitmap
) {
    fun deliver() = callback(bitmap)
}
