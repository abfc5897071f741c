/*
 * Copies frameUpdatedAt and frameScale from the config onto the stored frame row and stamps
 * updatedAt with the current time.
 */
package app.frame.download

import com.syvefen.android.data.FrameConfig
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel

class TouchFrameTimestamp(
    val config: FrameConfig,
    val viewModel: FrameViewModel
): suspend () -> Unit {
    override suspend fun invoke() {
        // A null localId, or no stored row for it, ends the job without writing.
        val localId = config.localId ?: return
        val dao = viewModel.frameDao
        val existing = dao.getFrameById(localId) ?: return
        val frameUpdatedAt = config.frameUpdatedAt
        val frameScale = config.frameScale
        val currentTimeMillis = System.currentTimeMillis()
        // frameScale is converted to Double for the stored copy.
        dao.updateFrame(existing.copy(frameUpdatedAt = frameUpdatedAt, frameScale = frameScale.toDouble(), updatedAt = currentTimeMillis))
    }
}
