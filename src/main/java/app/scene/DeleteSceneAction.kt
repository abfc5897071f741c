package app.scene

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class DeleteSceneAction(
    private val viewModel: SceneViewModel,
    private val sceneId: String?
) : suspend () -> Unit {

    /**
     * A null or unknown id does nothing; deleteScene takes the stored entity, not the id.
     */
    override suspend fun invoke() {
        if (sceneId == null) {
            return
        }
        val entity = viewModel.sceneDao.getSceneById(sceneId)
        if (entity != null) {
            viewModel.sceneDao.deleteScene(entity)
        }
    }
}
