/*
 * Swaps the downloadStates of a UI state for the given map, picking the UI state type by code: 0
 * frame, 1 ZenmeNia function, anything else scene.
 */
package app.frame.download

import app.zenmenia.ZenmeNiaFuncUiState
import app.scene.SceneUiState
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.data.ZenmeNiaCategory

class UpdateStateLambda(private val recommend: LinkedHashMap<FrameCategory, DownloadState>, private val state: Int) : (Any) -> Any {
    /**
     * p1 must be the UI state type that matches state, otherwise the cast throws
     * ClassCastException.
     */
    override fun invoke(p1: Any): Any = when (state) {
        0 -> (p1 as FrameUiState).copy(downloadStates = recommend)
        1 -> (p1 as ZenmeNiaFuncUiState).copy(downloadStates = recommend as Map<ZenmeNiaCategory, DownloadState>)
        else -> (p1 as SceneUiState).copy(downloadStates = recommend as Map<SceneCategory, DownloadState>)
    }
}
