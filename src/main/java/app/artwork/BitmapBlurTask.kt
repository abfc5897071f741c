/*
 * Blurs the bitmap in bitmapState by radius through ItemGrid.blur, and returns the unblurred
 * bitmap when blur yields null.
 */
package app.artwork

import android.graphics.Bitmap
import androidx.compose.runtime.State
import grid.ItemGrid

internal class BitmapBlurTask(
    val radius: Int,
    val bitmapState: State<Bitmap?>,
) {
    fun run(): Bitmap? {
        val sourceBitmap = bitmapState.value!!
        return ItemGrid.blur(sourceBitmap, radius, false) ?: bitmapState.value
    }
}
