package app.frame.download

import androidx.compose.runtime.State
import app.media.AnalyticsLogger as Analytics
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel

/**
 * A long press on a frame in the frames panel, "set top" (DispatchLambda's kind 23, moved out of
 * app/artwork/ui/DispatchLambda.kt, a merged class that is not built, as it is). [secondary] holds the panel's tab:
 * on tab 1 a recommended frame gets a new recommended time; on any other tab the frame's update time, which orders
 * the frames, moves it to the front.
 */
class FrameSetTop(val primary: Any?, val secondary: State<*>, val tertiary: FrameViewModel) : (FrameConfig) -> Unit {
    override fun invoke(input: FrameConfig) {
                val frame = input as FrameConfig
                Analytics.logEvent("fx_frame_settop", primary as Map<String, Any?>)
                val pinned = ((secondary as State<*>).value as Number).toInt()
                val vm = tertiary as FrameViewModel
                // The refresh path is taken only when pinned is exactly 1 and the frame has a
                // local id. Every other case touches the frame's timestamp instead. The analytics
                // event is logged in both cases.
                if (pinned == 1 && frame.localId != null) {
                    val localId = frame.localId!!
                    vm.launchTask(RefreshRecommendedFrame(vm, localId))
                } else {
                    val updatedFrameConfig = frame.copy(frameUpdatedAt = System.currentTimeMillis())
                    vm.launchTask(TouchFrameTimestamp(updatedFrameConfig, vm))
                }
                return Unit
    }
}
