package app.scene

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class DeleteSceneAction(
    private val viewModel: SceneViewModel,
    private val sceneId: String?
) : suspend () -> Unit {

    /** The form the dispatchers call: a leading null (the compiled lambda's continuation slot), then the fields. */
    constructor(unused: Nothing?, viewModel: SceneViewModel, sceneId: String?) : this(viewModel, sceneId)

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
