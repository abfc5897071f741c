/*
 * Inverts a frame's favorite flag through the DAO and treats a null isFavorite as false.
 */
package app.frame.download

import com.syvefen.android.data.FrameConfig
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel

class ToggleFavoriteStatus(
    val config: FrameConfig,
    val viewModel: FrameViewModel
): suspend () -> Unit {
    override suspend fun invoke() {
        val localId = config.localId
        // With a null localId, nothing is written.
        if (localId != null) {
            val currentTimeMillis = System.currentTimeMillis()
            val wasFavorite = config.isFavorite?: false
            val nowFavorite = wasFavorite.not()
            // A newly favorited frame gets the current time, and an unfavorited one gets null.
            viewModel.frameDao.updateFavoriteStatus(localId, nowFavorite, if (nowFavorite) currentTimeMillis else null)
        }
    }
}
