package app.scene

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class ToggleFavoriteAction(
    private val viewModel: SceneViewModel,
    private val sceneId: String
) : suspend () -> Unit {

    /** The form the dispatchers call: a leading null (the compiled lambda's continuation slot), then the fields. */
    constructor(unused: Nothing?, viewModel: SceneViewModel, sceneId: String) : this(viewModel, sceneId)

    override suspend fun invoke() {
        val entity = viewModel.sceneDao.getSceneById(sceneId)
        if (entity != null) {
            val favorite = entity.isFavorite
            // Turning favorite on records the current time; turning it off clears the time to
            // null.
            val favoritedAt: Long? = if (!favorite) System.currentTimeMillis() else null
            viewModel.sceneDao.updateFavoriteStatus(sceneId, !favorite, favoritedAt)
        }
    }
}
