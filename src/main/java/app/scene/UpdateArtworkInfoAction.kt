/*
 * Writes the given artwork info for the scene with the current time, without reading the scene
 * first. It then refreshes the scenes so the change shows.
 */
package app.scene

import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class UpdateArtworkInfoAction(
    private val viewModel: SceneViewModel,
    private val sceneId: String,
    private val artworkInfo: ArtworkInfo
) : suspend () -> Unit {

    override suspend fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        viewModel.sceneDao.updateArtworkInfo(sceneId, artworkInfo, currentTimeMillis)
        viewModel.refreshScenes()
    }
}
