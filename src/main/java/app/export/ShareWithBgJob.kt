/*
 * Renders the current artwork with its scene background, resizes it for the low-quality background
 * mode when needed, flattens it onto a white bitmap, then uploads and shares it. run sizes the
 * export from the mode width and an aspect ratio, renders on the main thread and reports through
 * onResult on the main thread. It reports false on a null render or any exception; otherwise it
 * reports the result of the share.
 */
package app.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import app.frame.FrameConfigMapper
import app.size.SizeFactory
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareWithBgJob(
    private val mode: BackgroundMode,
    private val homeViewModel: HomeViewModel,
    private val context: Context,
    private val fullQuality: Boolean,
    private val artworkViewModel: ArtworkViewModel,
    private val onResult: (Boolean) -> Unit,
) {
    suspend fun run() {
        try {
            val zenmeNia: ZenmeNia = homeViewModel.getCurrentZenmeNia()
            val exportWidth = mode.sizePx
            // Height is width divided by the preview aspect ratio, so a width of 1080 with a ratio
            // of 0.8 gives 1350; the value is passed to the renderer without rounding.
            var exportHeight = exportWidth / ExportManager.getPreviewAspectRatio(context)
            if (zenmeNia.backgroundStyle == BackgroundStyle.WITH_SCENE) {
                // With a scene background, the proportions of the loaded preview bitmap replace
                // the ratio from ExportManager; if no preview loads, the earlier height stays.
                homeViewModel.loadScenePreviewBitmap(context)?.let { previewBitmap ->
                    val previewAspectRatio = previewBitmap.width.toFloat() / previewBitmap.height.toFloat()
                    exportHeight = exportWidth / previewAspectRatio
                }
            }

            // Only the rendering switches to the main thread; sizing, composing, uploading and
            // sharing run on the caller's dispatcher.
            val renderedImages = withContext(Dispatchers.Main) {
                SceneBackgroundRenderer(
                    context = context,
                    artworkViewModel = artworkViewModel,
                    homeViewModel = homeViewModel,
                    width = exportWidth,
                    height = exportHeight,
                ).render()
            }

            if (renderedImages == null) {
                Log.e("ExportManager", "Failed to render image")
                withContext(Dispatchers.Main) { onResult(false) }
                return
            }

            val renderedExportImages = renderedImages
            val displayAsset = renderedExportImages.bitmap
            // Only the low-quality background mode without fullQuality is remapped through the
            // frame export config, which is built from zenmeNia and the rendered bitmap's size;
            // every other combination exports the rendered bitmap unchanged.
            val finalImageToExport = if (!fullQuality && mode == BackgroundMode.LOW_WITH_BG) {
                // Low quality mode with background
                val metadata = FrameConfigMapper.toExportConfig(
                    zenmeNia = zenmeNia,
                    preserveBothDimensions = SizeFactory.sizeOf(displayAsset.width, displayAsset.height),
                    content = renderedExportImages.artworkImageSize,
                )
                SizeFactory.applyExportConfig(displayAsset, context, metadata)
            } else {
                // Otherwise use the rendered bitmap as is
                displayAsset
            }

            // Create canvas of exact target size (no letterboxing)
            val finalBitmap = Bitmap.createBitmap(
                finalImageToExport.width,
                finalImageToExport.height,
                Bitmap.Config.ARGB_8888,
            )
            val finalCanvas = Canvas(finalBitmap)

            // Draw white background
            finalCanvas.drawColor(Color.WHITE)

            // Drawn at the origin on a canvas of identical size, the image fills it exactly, so
            // any transparent pixels come out white.
            finalCanvas.drawBitmap(finalImageToExport, 0f, 0f, null)

            // The same flattened bitmap is uploaded first and then shared.
            ExportManager.uploadBitmap(finalBitmap, zenmeNia, "share", context)

            // Share the result
            val success = ExportManager.shareArtwork(finalBitmap, context, false)

            // Clean up
            if (finalImageToExport != displayAsset) {
                // Both bitmaps are released only when a separate resized image was produced; when
                // they are the same object, it is not recycled here.
                displayAsset.recycle()
                finalImageToExport.recycle()
            }
            // The flattened bitmap is released only after both upload and share have returned.
            finalBitmap.recycle()

            withContext(Dispatchers.Main) { onResult(success) }
        } catch (e: Exception) {
            // An exception from sizing, rendering, upload or sharing ends in onResult(false).
            Log.e("ExportManager", "Failed to share with BG", e)
            withContext(Dispatchers.Main) { onResult(false) }
        }
    }
}
