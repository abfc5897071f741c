/*
 * Looks up a FrameCategory's download state in the FrameUiState held by a MutableState, reading
 * the value afresh on each call. A read during composition lets Compose recompose when that state
 * changes.
 */
package framex.ui.categories

import androidx.compose.runtime.MutableState
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory
import app.frame.download.FrameUiState

/**
 * 提供分类对应的下载状态，默认为成功。
 */
class FrameDownloadStateGetter(
    private val viewModelState: MutableState<FrameUiState>
) : (FrameCategory) -> DownloadState {
    override fun invoke(category: FrameCategory): DownloadState {
        // A category missing from downloadStates is reported as Success.
        return viewModelState.value.downloadStates[category] ?: DownloadState.Success
    }
}
