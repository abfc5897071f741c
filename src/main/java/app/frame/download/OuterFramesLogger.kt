/*
 * Logs how many outer frames arrived and how many are flagged recommended, then hands the list to
 * the view model through StateUpdateMapper with code 8.
 */
package app.frame.download

import android.util.Log
import app.artwork2.StateUpdateMapper
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel

class OuterFramesLogger(private val model: FrameViewModel) {
    suspend fun log(frames: List<FrameConfig>) {
        val recommended = frames.count { it.isRecommended == true }
        Log.d("FrameVM", "[FLOW] outerFrames emitted size=${frames.size} recommended=$recommended")
        model.updateState(StateUpdateMapper(frames, 8))
    }
}
