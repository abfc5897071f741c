/*
 * Passes the current time as both timestamp arguments of updateFavoriteTimestamp for the config's
 * frame.
 */
package app.frame.download

import com.syvefen.android.data.FrameConfig
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel

class UpdateFavoriteTimestamp(
    val config: FrameConfig,
    val viewModel: FrameViewModel
): suspend () -> Unit {
    override suspend fun invoke() {
        val localId = config.localId
        // With a null localId, the write is skipped.
        if (localId != null) {
            val currentTimeMillis = System.currentTimeMillis()
            viewModel.frameDao.updateFavoriteTimestamp(localId, currentTimeMillis, currentTimeMillis)
        }
    }
}
