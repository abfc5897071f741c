/*
 * Restores a scene's artwork position to its original one while keeping its other artwork
 * settings. It then stores the result with the current time and refreshes the scenes. A null id
 * does nothing.
 */
package app.scene

import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class ResetArtworkInfo(
    private val viewModel: SceneViewModel,
    private val sceneId: String?
) : suspend () -> Unit {

    override suspend fun invoke() {
        if (sceneId == null) {
            return
        }
        val entity = viewModel.sceneDao.getSceneById(sceneId)
        // If the scene is missing, both values fall back to DEFAULT, so an update is still issued
        // for that id.
        val artworkInfo = entity?.artworkInfo ?: ArtworkInfo.DEFAULT
        val originArtworkInfo = entity?.originArtworkInfo ?: ArtworkInfo.DEFAULT
        // Keeps the current settings and only restores the original position
        val info = artworkInfo.copy(artworkPosition = originArtworkInfo.artworkPosition)
        viewModel.sceneDao.updateArtworkInfo(sceneId, info, System.currentTimeMillis())
        viewModel.refreshScenes()
    }
}
