/*
 * A suspend job that downloads one pack by collecting manager.downloadPack(packName) into a
 * DownloadStatusCallback.
 */
package app.frame.download

import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel

class PackDownloadJob(
    val manager: PADResourceManager,
    val packName: String,
    val category: FrameCategory,
    val onComplete: (Boolean) -> Unit,
    val viewModel: FrameViewModel
): suspend () -> Unit {
    override suspend fun invoke() {
        // invoke returns only after collection of the flow ends.
        manager.downloadPack(packName).collect(DownloadStatusCallback(category, packName, onComplete, viewModel))
    }
}
