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

/**
 * The lists the scene panel's tabs read besides scenes (recommended, favourites, DIY): SceneScreen keys
 * its per-tab list on it, so the list is read again when one of them changes.
 */
val SceneUiState.categoryScenes: List<List<SceneSetting>>
    get() = listOf(recommendedScenes, favoriteScenes, diyScenes)
