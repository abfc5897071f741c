package app.scene

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class ToggleVipAction(
    private val viewModel: SceneViewModel,
    private val sceneId: String
) : suspend () -> Unit {

    /** The form the dispatchers call: a leading null (the compiled lambda's continuation slot), then the fields. */
    constructor(unused: Nothing?, viewModel: SceneViewModel, sceneId: String) : this(viewModel, sceneId)

    override suspend fun invoke() {
        // A missing scene is a no-op; unlike the other toggles, no timestamp is recorded.
        val entity = viewModel.sceneDao.getSceneById(sceneId)
        if (entity != null) {
            viewModel.sceneDao.updateVIPStatus(sceneId, !entity.isVIP)
        }
    }
}
