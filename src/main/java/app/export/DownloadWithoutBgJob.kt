/*
 * Renders the supplied bitmap with its style and shadow on a padded canvas, saves it to the
 * gallery as a PNG, uploads it when the save worked, and reports the outcome through onDone.
 * Rendering and callbacks run on the main dispatcher, and exceptions are reported as
 * onDone(false).
 */
package app.export

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.ui.geometry.Offset
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadWithoutBgJob(
    private val mode: BackgroundMode,
    private val bitmap: Bitmap,
    private val style: ZenmeNia,
    private val size: Offset,
    private val shadow: ShadowFactor,
    private val context: Context,
    private val onDone: (Boolean) -> Unit,
) {
    suspend fun run() {
        try {
            val targetWidth = mode.sizePx
            val layout = app.artwork.ArtworkLayout(app.size.SizeFactory.of(bitmap.width, bitmap.height), style)
            // Height follows the layout's aspect ratio; for example, width 1080 at ratio 0.8 gives
            // 1350.
            val targetHeight = targetWidth / layout.aspectRatio()
            // Padding added on both axes, rounded down to an even pixel count
            val renderPad = (targetWidth * 0.5f).toInt() * 2f
            // With width 1080 the pad is 1080, so a height of 1350 yields a 2160 by 2430 canvas;
            // an odd width such as 1081 still gets a pad of 1080.
            val paddedWidth = targetWidth + renderPad
            val paddedHeight = targetHeight + renderPad

            val rendered = withContext(Dispatchers.Main) {
                // The unpadded width and height are passed as density and scale, alongside the
                // padded canvas size.
                ArtworkRenderer(
                    context = context,
                    widthPx = paddedWidth,
                    density = targetWidth,
                    heightPx = paddedHeight,
                    scale = targetHeight,
                    bitmap = bitmap,
                    style = style,
                    color = size,
                    shadow = shadow,
                ).render()
            }

            if (rendered == null) {
                Log.e("ExportManager", "Failed to render image")
                withContext(Dispatchers.Main) { onDone(false) }
                return
            }

            val success = ExportManager.saveToGallery(rendered, context, "artwork_${System.currentTimeMillis()}.png")
            if (success) {
                ExportManager.uploadBitmap(rendered, style, "download", context)
            }

            withContext(Dispatchers.Main) { onDone(success) }
        } catch (e: Exception) {
            Log.e("ExportManager", "Failed to download without BG", e)
            withContext(Dispatchers.Main) { onDone(false) }
        }
    }
}
