/*
 * Returns a new SceneUiState in which every category whose assetPackName equals packName gets the
 * given download state. All other entries keep their values.
 */
package app.scene

import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.SceneCategory

class ApplyPackDownloadState(
    private val packName: String,
    private val state: DownloadState
) : (SceneUiState) -> SceneUiState {

    override fun invoke(current: SceneUiState): SceneUiState {
        // The entries are copied into a new map, so the current state's map is left unchanged.
        val map: MutableMap<SceneCategory, DownloadState> = LinkedHashMap(current.downloadStates)
        for (category in SceneCategory.values()) {
            if (category.assetPackName == packName) {
                map[category] = state
            }
        }
        return current.copy(downloadStates = map)
    }
}
