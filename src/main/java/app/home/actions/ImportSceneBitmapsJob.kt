package app.home.actions

import android.graphics.Bitmap
import app.scene.AddDiySceneAction
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

/**
 * Adds several picked photos as DIY scenes, one after the other (the multi-photo form of
 * SceneDiyLoader; SceneStateUpdater mode 2 runs it).
 */
suspend fun ImportSceneBitmapsJob(
    bitmaps: List<Bitmap>,
    sceneViewModel: SceneViewModel
) {
    for (bitmap in bitmaps) {
        AddDiySceneAction(sceneViewModel, bitmap, listOf(SceneCategory.DIY)).invoke()
    }
}
