package app.scene

import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class DownloadPackAndCollect(
    private val resourceManager: PADResourceManager,
    private val packName: String,
    private val category: SceneCategory,
    private val updatePackState: (Boolean) -> Unit,
    private val viewModel: SceneViewModel
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Suspends until the download flow completes. Each emission goes to DownloadStatusHandler,
        // which gets the category, pack name and the result callback.
        resourceManager.downloadPack(packName)
            .collect(DownloadStatusHandler(category, packName, updatePackState, viewModel))
    }
}
