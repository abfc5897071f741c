/*
 * Maps an integer type to one scene action on the view model, and every arm logs an event with the
 * shared params map.
 */
package app.scene

import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import app.media.AnalyticsLogger

/** 场景动作 — VIP/推荐/收藏/删除/置顶 */
class SceneActionHandler(
    private val params: Map<String, Any>,
    private val vm: SceneViewModel,
    private val type: Int
) : (SceneSetting) -> Unit {

    // @formatter:off
    override fun invoke(item: SceneSetting) {
        // Types 5, 6 and 7 repeat types 0, 1 and 2. Any type above 7, or a negative one, runs the
        // same delete as type 3.
        when (type) {
            // The toggle arms launch only when localId is non-null, but they still log the event.
            0 -> { item.localId?.let { vm.launch(ToggleVipAction(null, vm, it)) }; AnalyticsLogger.logEvent("fx_scene_viptoggle", params) }
            1 -> { item.localId?.let { vm.launch(ToggleRecommendedAction(null, vm, it)) }; AnalyticsLogger.logEvent("fx_scene_recommend", params) }
            2 -> { item.localId?.let { vm.launch(ToggleFavoriteAction(null, vm, it)) }; AnalyticsLogger.logEvent("fx_scene_favorite", params) }
            // Delete logs first and then launches even when localId is null, passing that null on.
            3 -> { AnalyticsLogger.logEvent("fx_scene_delete", params); vm.launch(DeleteSceneAction(null, vm, item.localId)) }
            // Set-top launches recommendedTimeUpdater, which writes nothing for scenes that are
            // not recommended.
            4 -> { item.localId?.let { vm.launch { recommendedTimeUpdater(vm, it) } }; AnalyticsLogger.logEvent("fx_scene_settop", params) }
            5 -> { item.localId?.let { vm.launch(ToggleVipAction(null, vm, it)) }; AnalyticsLogger.logEvent("fx_scene_viptoggle", params) }
            6 -> { item.localId?.let { vm.launch(ToggleRecommendedAction(null, vm, it)) }; AnalyticsLogger.logEvent("fx_scene_recommend", params) }
            7 -> { item.localId?.let { vm.launch(ToggleFavoriteAction(null, vm, it)) }; AnalyticsLogger.logEvent("fx_scene_favorite", params) }
            else -> { AnalyticsLogger.logEvent("fx_scene_delete", params); vm.launch(DeleteSceneAction(null, vm, item.localId)) }
        }
    }
}
