/*
 * Renders the current artwork over its scene background at the width set by mode, saves the result
 * to the gallery as a JPEG and reports success through onDone. The height comes from the preview
 * aspect ratio unless the style uses a scene and its preview bitmap loads, in which case the
 * scene's ratio is used instead. Rendering and every onDone call run on the main dispatcher, while
 * the rest of run stays on the caller's context. Any exception thrown inside run is logged and
 * reported as false.
 */
package app.export

import android.content.Context
import android.util.Log
import app.frame.FrameConfigMapper
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadWithBgJob(
    private val mode: BackgroundMode,
    private val homeModel: HomeViewModel,
    private val context: Context,
    private val withBackground: Boolean,
    private val artworkModel: ArtworkViewModel,
    private val onDone: (Boolean) -> Unit,
) {
    suspend fun run() {
        try {
            val targetWidth = mode.sizePx
            val currentZenmeNia = homeModel.getCurrentZenmeNia()
            val isWithScene = currentZenmeNia.backgroundStyle == BackgroundStyle.WITH_SCENE
            
            // Target height follows the preview aspect ratio, or the scene preview when one is available
            var targetHeight = targetWidth / app.export.ExportManager.getPreviewAspectRatio(context)
            // Example: width 1080 with a 1200x1600 scene gives a ratio of 0.75 and a height of
            // 1440; if the scene bitmap is null, the height from the preview ratio is kept.
            if (isWithScene) {
                val scene = homeModel.loadScenePreviewBitmap(context)
                if (scene != null) {
                    val sceneAspectRatio = scene.width.toFloat() / scene.height.toFloat()
                    targetHeight = targetWidth / sceneAspectRatio
                }
            }
            // Scaling down applies only when the background is excluded and the mode is
            // LOW_WITH_BG; every other combination saves the rendered bitmap as it is.
            val isScaleDown = !withBackground && mode == BackgroundMode.LOW_WITH_BG

            val rendered = withContext(Dispatchers.Main) {
                SceneBackgroundRenderer(
                    context = context,
                    artworkViewModel = artworkModel,
                    homeViewModel = homeModel,
                    width = targetWidth,
                    height = targetHeight,
                ).render()
            }

            if (rendered == null) {
                Log.e("ExportManager", "Failed to render image")
                withContext(Dispatchers.Main) { onDone(false) }
                return
            }

            val bitmap = rendered.bitmap

            val bitmapToSave = if (isScaleDown) {
                val frame = FrameConfigMapper.fromStyle(
                    zenmeNia = currentZenmeNia,
                    original = app.size.SizeFactory.of(bitmap.width, bitmap.height),
                    imageSizePx = rendered.artworkImageSize
                )
                app.size.SizeFactory.scaleBitmap(bitmap, context, frame)
            } else {
                bitmap
            }

            // The upload runs only after a successful save, reusing the same bitmap and style.
            val success = app.export.ExportManager.saveToGallery(bitmapToSave, context, "artwork_${System.currentTimeMillis()}.jpg")
            if (success) {
                app.export.ExportManager.uploadBitmap(bitmapToSave, currentZenmeNia, "download", context)
            }

            // Release the original and the scaled copy once the copy was saved instead
            if (bitmapToSave !== bitmap) {
                bitmap.recycle()
                bitmapToSave.recycle()
            }

            withContext(Dispatchers.Main) { onDone(success) }
        } catch (e: Exception) {
            Log.e("ExportManager", "Failed to download with BG", e)
            withContext(Dispatchers.Main) { onDone(false) }
        }
    }
}
