/*
 * Returns a copy of a frame UI state in which every FrameCategory whose assetPackName equals
 * packName gets the given state, built in a copied map so the input map is untouched.
 */
package app.frame.download

import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory

class AssetPackStateUpdater(private val packName: String, private val state: DownloadState) : (FrameUiState) -> FrameUiState {
    override fun invoke(uiState: FrameUiState): FrameUiState {
        val updated = uiState.downloadStates.toMutableMap()
        FrameCategory.entries.forEach { category -> if (category.assetPackName == packName) updated[category] = state }
        return uiState.copy(downloadStates = updated)
    }
}
