package app.scene

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class ToggleRecommendedAction(
    private val viewModel: SceneViewModel,
    private val sceneId: String
) : suspend () -> Unit {

    /** The form the dispatchers call: a leading null (the compiled lambda's continuation slot), then the fields. */
    constructor(unused: Nothing?, viewModel: SceneViewModel, sceneId: String) : this(viewModel, sceneId)

    override suspend fun invoke() {
        val entity = viewModel.sceneDao.getSceneById(sceneId)
        if (entity != null) {
            val recommended = entity.isRecommended
            // Turning recommended on records the current time; turning it off clears the time to
            // null.
            val recommendedAt: Long? = if (!recommended) System.currentTimeMillis() else null
            viewModel.sceneDao.updateRecommendedStatus(sceneId, !recommended, recommendedAt)
        }
    }
}
