package app.scene

import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class DownloadPackAndCollect(
    private val resourceManager: PADResourceManager,
    private val packName: String,
    private val category: SceneCategory,
    private val updatePackState: (SceneUiState.() -> SceneUiState) -> Unit,
    private val viewModel: SceneViewModel
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Suspends until the download flow completes. Each emission goes to PackDownloadCollector,
        // which gets the category, pack name and state updater.
        resourceManager.downloadPack(packName)
            .collect(PackDownloadCollector(category, packName, updatePackState, viewModel))
    }
}
