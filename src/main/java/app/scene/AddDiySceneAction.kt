/*
 * Adds a user-made scene from a bitmap. It saves the full image and a thumbnail under the app's
 * files directory, then builds a SceneEntity that points at both paths. The entity goes in through
 * the view model's DAO, and the scene list is refreshed afterwards. Any Exception thrown along the
 * way is logged and not rethrown, so the caller never sees the failure.
 */
package app.scene

import android.graphics.Bitmap
import android.util.Log
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.data.SceneEntity
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import java.io.File
import java.util.UUID
import kotlin.math.min

class AddDiySceneAction(
    private val viewModel: SceneViewModel,
    private val bitmap: Bitmap,
    private val categories: List<SceneCategory>
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            val id = UUID.randomUUID().toString()
            val currentTimeMillis = System.currentTimeMillis()
            // This is whole seconds, truncated: for example, 5,999 ms becomes 5. It comes from a
            // second clock read, separate from currentTimeMillis above.
            val timestampSeconds = System.currentTimeMillis() / 1000
            // Both names share one random id, so the two files stay paired and names from
            // different calls do not clash.
            val originalName = id + "_scene_original.jpg"
            val thumbName = id + "_scene_thumb.jpg"
            val filesDir = viewModel.context.filesDir
            val originalFile = File(filesDir, originalName)
            val thumbFile = File(filesDir, thumbName)
            // The original is written before the thumbnail is computed. It is written even if
            // thumbnail creation fails later.
            viewModel.saveBitmap(bitmap, originalFile, 90)

            // Thumbnail fits within 300x300; smaller bitmaps are used as they are
            var thumbnail: Bitmap? = bitmap
            try {
                val width = bitmap.width
                val height = bitmap.height
                val maxSize = 300f
                // The smaller ratio keeps the aspect ratio. For a 1200x600 bitmap, min(0.25, 0.5)
                // = 0.25 gives 300x150. For a 200x100 bitmap, the ratio is 1.5, so no scaling
                // happens.
                val scale = min(maxSize / width, maxSize / height)
                if (!(scale >= 1.0f)) {
                    thumbnail = Bitmap.createScaledBitmap(
                        bitmap,
                        (width * scale).toInt(),
                        (height * scale).toInt(),
                        true
                    )
                }
            } catch (e: Exception) {
                Log.e("SceneViewModel", "Failed to create thumbnail", e)
                // With a null thumbnail no thumb file is saved, yet thumbPath is still stored in
                // the entity below.
                thumbnail = null
            }
            if (thumbnail != null) {
                viewModel.saveBitmap(thumbnail, thumbFile, 70)
            }

            val originalPath = originalFile.absolutePath
            val thumbPath = thumbFile.absolutePath
            val categoryValues = categories.map { it.rawValue }
            // The two currentTimeMillis arguments share one value. Both artwork arguments start at
            // ArtworkInfo.DEFAULT.
            val entity = SceneEntity(
                id, "0", 0L, timestampSeconds, "", "", originalPath, thumbPath, categoryValues,
                false, currentTimeMillis, currentTimeMillis, false, null, false, null,
                ArtworkInfo.DEFAULT, ArtworkInfo.DEFAULT
            )
            viewModel.sceneDao.insertScene(entity)
            // This runs only after the insert returns, so the refreshed list can include the new
            // scene.
            viewModel.refreshScenes()
            Log.d("SceneViewModel", "Added DIY scene: $id")
        } catch (e: Exception) {
            Log.e("SceneViewModel", "Failed to add scene", e)
        }
    }
}
