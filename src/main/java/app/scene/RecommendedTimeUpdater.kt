/*
 * Refreshes the recommended timestamp of one scene through the view model's DAO, leaving missing
 * or unrecommended scenes untouched.
 */
package app.scene

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

/**
 * 更新场景的最近推荐时间
 */
internal suspend fun recommendedTimeUpdater(vm: SceneViewModel, id: String) {
    val scene = vm.sceneDao.getSceneById(id)
    if (scene?.isRecommended == true) {
        val now = System.currentTimeMillis()
        vm.sceneDao.updateRecommendedStatus(id, true, now)
    }
}
