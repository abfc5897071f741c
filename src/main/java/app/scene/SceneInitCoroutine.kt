package app.scene

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import androidx.lifecycle.viewModelScope
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

/**
 * Steps run in order; any Exception other than cancellation is logged, not rethrown, and skips the steps after it.
 */
suspend fun setupIfNeeded(viewModel: SceneViewModel) {
    try {
        Log.d("SceneVM", "[INIT] setupIfNeeded start")
        viewModel.setupScenes()
        Log.d("SceneVM", "[INIT] setupIfNeeded done")
        viewModel.refreshDownloadStates()
        ResourceManager.preDownloadRecommendedPacks(viewModel.context, viewModel.viewModelScope)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("SceneVM", "[INIT] setupIfNeeded or checkDownloadStates failed", e)
    }
}
