/*
 * Sets a recommended frame's recommendedAt to the current time.
 */
package app.frame.download

import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel

class RefreshRecommendedFrame(
    val viewModel: FrameViewModel,
    val packId: String
): suspend () -> Unit {
    override suspend fun invoke() {
        val dao = viewModel.frameDao
        val existing = dao.getFrameById(packId)
        // Returns without writing when packId matches no row or the row is not recommended.
        if (existing == null || existing.isRecommended.not()) return
        val currentTimeMillis = System.currentTimeMillis()
        dao.updateFrame(existing.copy(recommendedAt = currentTimeMillis))
    }
}
