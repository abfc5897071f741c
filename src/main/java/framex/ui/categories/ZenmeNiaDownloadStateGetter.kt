/*
 * Resolves a ZenmeNiaCategory's download state from the current ZenmeNiaFuncUiState. The state is
 * read through MutableState on each invocation, so a read during composition is tracked by
 * Compose.
 */
package framex.ui.categories

import androidx.compose.runtime.MutableState
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.ZenmeNiaCategory
import app.zenmenia.ZenmeNiaFuncUiState

/**
 * 提供分类对应的下载状态，默认为成功。
 */
class ZenmeNiaDownloadStateGetter(
    private val viewModelState: MutableState<ZenmeNiaFuncUiState>
) : (ZenmeNiaCategory) -> DownloadState {
    override fun invoke(category: ZenmeNiaCategory): DownloadState {
        // An absent entry yields Success, so an unknown category looks downloaded.
        return viewModelState.value.downloadStates[category] ?: DownloadState.Success
    }
}
