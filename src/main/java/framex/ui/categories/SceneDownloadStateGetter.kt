/*
 * Returns a SceneCategory's download state from the current SceneUiState. Reading the MutableState
 * on each call means the latest state is always used.
 */
package framex.ui.categories

import androidx.compose.runtime.MutableState
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.SceneCategory
import app.scene.SceneUiState

/**
 * 提供分类对应的下载状态，默认为成功。
 */
class SceneDownloadStateGetter(
    private val viewModelState: MutableState<SceneUiState>
) : (SceneCategory) -> DownloadState {
    override fun invoke(category: SceneCategory): DownloadState {
        // Any category that has no entry in the map falls back to Success.
        return viewModelState.value.downloadStates[category] ?: DownloadState.Success
    }
}
