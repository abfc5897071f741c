/*
 * Logs the scene-view-loaded event, suspends for 300 ms, then asks the view model to refresh
 * scenes.
 */
package app.scene

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import kotlinx.coroutines.delay
import app.media.AnalyticsLogger

internal suspend fun sceneLoadedEffect(params: Map<String, Any>, vm: SceneViewModel) {
    AnalyticsLogger.logEvent("fx_scene_view_loaded", params)
    delay(300)
    vm.refreshScenes()
}
