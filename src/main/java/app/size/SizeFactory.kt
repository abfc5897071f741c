package app.size

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size

/** Sizes of bitmaps as the export's files build them, and the free low-quality export's copy. */
object SizeFactory {
    fun of(width: Int, height: Int): Size = Size(width.toFloat(), height.toFloat())

    fun pack(width: Int, height: Int): Size = of(width, height)

    fun sizeOf(width: Int, height: Int): Size = of(width, height)

    /** The copy a free low-quality export saves, at the size [frame] gives (FrameConfigMapper.fromStyle). */
    fun scaleBitmap(bitmap: Bitmap, context: Context, frame: Size): Bitmap =
        Bitmap.createScaledBitmap(bitmap, frame.width.toInt(), frame.height.toInt(), true)

    fun applyExportConfig(bitmap: Bitmap, context: Context, config: Size): Bitmap = scaleBitmap(bitmap, context, config)
}
