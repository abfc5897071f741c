package app.scene

import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.data.SceneSetting

/**
 * Immutable snapshot of the scene screen; change it through copy().
 */
data class SceneUiState(
    val scenes: List<SceneSetting>,
    val recommendedScenes: List<SceneSetting>,
    val favoriteScenes: List<SceneSetting>,
    val diyScenes: List<SceneSetting>,
    val isLoading: Boolean,
    val visibleCategories: List<SceneCategory>,
    val downloadStates: Map<SceneCategory, DownloadState>
)
