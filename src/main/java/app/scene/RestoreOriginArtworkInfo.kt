/*
 * Replaces a scene's whole artwork info with its stored original info. It stamps the change with
 * the current time and then refreshes the scenes.
 */
package app.scene

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class RestoreOriginArtworkInfo(
    private val viewModel: SceneViewModel,
    private val sceneId: String?
) : suspend () -> Unit {

    /** The form the dispatchers call: a leading null (the compiled lambda's continuation slot), then the fields. */
    constructor(unused: Nothing?, viewModel: SceneViewModel, sceneId: String?) : this(viewModel, sceneId)

    override suspend fun invoke() {
        if (sceneId == null) {
            return
        }
        // Nothing is written or refreshed when the id is null, the scene is missing or its
        // original artwork info is null.
        val entity = viewModel.sceneDao.getSceneById(sceneId)
        if (entity != null) {
            val originArtworkInfo = entity.originArtworkInfo
            if (originArtworkInfo != null) {
                viewModel.sceneDao.updateArtworkInfo(sceneId, originArtworkInfo, System.currentTimeMillis())
                viewModel.refreshScenes()
            }
        }
    }
}
