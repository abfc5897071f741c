/*
 * Writes both the given time and the current clock time for one scene id through the DAO.
 */
package app.scene

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

internal suspend fun sceneTimestampUpdater(vm: SceneViewModel, id: String, time: Long) {
    val now = System.currentTimeMillis()
    vm.sceneDao.updateSceneTimestamp(id, time, now)
}
