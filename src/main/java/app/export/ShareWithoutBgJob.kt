/*
 * Renders a given artwork bitmap with style, shadow and padding but no scene background, then
 * uploads and shares it and reports the outcome through callback on the main thread. run derives
 * the artwork height from the mode width and the layout aspect ratio, surrounds the artwork with
 * fixed padding and renders on the main thread. It passes false to callback when the render is
 * null or anything throws.
 */
package app.export

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.ui.geometry.Offset
import app.size.SizeFactory
import app.artwork.ArtworkLayout
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareWithoutBgJob(
    private val mode: BackgroundMode,
    private val bitmap: Bitmap,
    private val zenmeNia: ZenmeNia,
    private val seed: Offset,
    private val shadowFactor: ShadowFactor?,
    private val context: Context,
    private val callback: ExportResultCallback,
) {
    suspend fun run() {
        try {
            // The export width comes from the mode
            val exportTargetWidth = mode.sizePx
            val artworkLayout = ArtworkLayout(
                artworkSize = SizeFactory.sizeOf(bitmap.width, bitmap.height),
                zenmeNia = zenmeNia,
            )
            val exportAspectRatio = artworkLayout.aspectRatio()
            // The ratio comes from a layout built from the bitmap's size together with zenmeNia,
            // not from the bitmap dimensions alone.
            val exportTargetHeight = exportTargetWidth / exportAspectRatio

            // Calculate padding for export - use fixed ratio
            val exportPadding = (exportTargetWidth * 0.5f).toInt()

            // Padding is half the target width on every side, so a 1000 px target with ratio 0.8
            // gives a 1000 by 1250 artwork area inside a 2000 by 2250 canvas.
            val exportCanvasWidth = exportTargetWidth + exportPadding * 2
            val exportCanvasHeight = exportTargetHeight + exportPadding * 2

            val canvasArtworkBitmap = withContext(Dispatchers.Main) {
                // The padded size sets the canvas, while the unpadded target width and height are
                // passed as density and scale; a null shadowFactor falls back to
                // ShadowFactor.DEFAULT.
                ArtworkRenderer(
                    context = context,
                    widthPx = exportCanvasWidth,
                    density = exportTargetWidth,
                    heightPx = exportCanvasHeight,
                    scale = exportTargetHeight,
                    bitmap = bitmap,
                    style = zenmeNia,
                    color = seed,
                    shadow = shadowFactor ?: ShadowFactor.DEFAULT,
                ).render()
            }

            if (canvasArtworkBitmap == null) {
                Log.e("ExportManager", "Failed to render image")
                withContext(Dispatchers.Main) { callback(false) }
                return
            }

            // The rendered bitmap is uploaded and shared directly, without a white backing and
            // without being recycled here.
            ExportManager.uploadBitmap(canvasArtworkBitmap, zenmeNia, "share", context)

            // Share the result
            val success = ExportManager.shareArtwork(canvasArtworkBitmap, context, true)

            withContext(Dispatchers.Main) { callback(success) }
        } catch (e: Exception) {
            Log.e("ExportManager", "Failed to share without BG", e)
            withContext(Dispatchers.Main) { callback(false) }
        }
    }
}
