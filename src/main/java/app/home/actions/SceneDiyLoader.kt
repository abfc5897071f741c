/*
 * Adds a bitmap as a DIY scene by running an AddDiySceneAction, tagged only with
 * SceneCategory.DIY, through the scene view model.
 */
package app.home.actions

import android.graphics.Bitmap
import app.scene.AddDiySceneAction
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

suspend fun SceneDiyLoader(
    sceneViewModel: SceneViewModel,
    bitmap: Bitmap
) {
    sceneViewModel.runAction(
        AddDiySceneAction(
            viewModel = sceneViewModel,
            bitmap = bitmap,
            categories = listOf(SceneCategory.DIY)
        )
    )
}
