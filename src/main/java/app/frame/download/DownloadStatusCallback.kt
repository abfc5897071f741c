/*
 * Maps each download status from the flow to a DownloadState and hands it to the view model
 * wrapped in AssetPackStateUpdater. Only Success and Failed call onComplete, with true or false.
 * Downloading statuses just update the view model. After Success, the method suspends and then
 * passes two delay jobs to runInScope.
 */
package app.frame.download

import android.util.Log
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects pack download statuses, reports success or failure to [onComplete]
 * and forwards the matching [DownloadState] to the view model.
 */
class DownloadStatusCallback(
    val category: FrameCategory,
    val packName: String,
    val onComplete: (Boolean) -> Unit,
    val viewModel: FrameViewModel
): FlowCollector<PADResourceManager.DownloadStatus> {
    override suspend fun emit(value: PADResourceManager.DownloadStatus) {
        // The when needs no else branch, so DownloadStatus must be sealed, and a new subtype will
        // break compilation here until it is mapped.
        val state = when (value) {
            is PADResourceManager.DownloadStatus.Downloading -> DownloadState.Loading(value.progress)
            is PADResourceManager.DownloadStatus.Success -> DownloadState.Success
            is PADResourceManager.DownloadStatus.Failed -> DownloadState.Failed(value.errorCode, value.errorMessage)
        }

        // onComplete runs before updatePackState, so the caller learns the result before the pack
        // state changes.
        if (value is PADResourceManager.DownloadStatus.Success) {
            Log.i("PAD", "[UI] handleDownload SUCCESS category=${category.name} packName=$packName")
            onComplete(true)
        } else if (value is PADResourceManager.DownloadStatus.Failed) {
            Log.e("PAD", "[UI] handleDownload FAILED category=${category.name} packName=$packName errorCode=${value.errorCode} msg=${value.errorMessage}")
            onComplete(false)
        }

        // A Downloading status carrying progress 40 arrives here as Loading(40).
        viewModel.updatePackState(AssetPackStateUpdater(packName, state))

        // After a successful download, wait briefly before launching the follow-up jobs.
        if (value is PADResourceManager.DownloadStatus.Success) {
            delay(500)
            viewModel.runInScope(ResetLoadingStateDelay())
            viewModel.runInScope(ResetFailedStateDelay())
        }
    }
}
