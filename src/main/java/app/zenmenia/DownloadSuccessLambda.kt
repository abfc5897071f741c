/*
 * State reducer that marks one category's download as Success in a fresh LinkedHashMap copy, so
 * the incoming state's map is not written to and other entries keep their order.
 */
package app.zenmenia

import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.ZenmeNiaCategory

class DownloadSuccessLambda : (ZenmeNiaFuncUiState) -> ZenmeNiaFuncUiState {
    constructor(category: ZenmeNiaCategory) {
        this.category = category
    }
    private val category: ZenmeNiaCategory
    override fun invoke(state: ZenmeNiaFuncUiState): ZenmeNiaFuncUiState {
        val downloadStates = LinkedHashMap(state.downloadStates)
        downloadStates[category] = DownloadState.Success
        return state.copy(downloadStates = downloadStates)
    }
}
