package app.frame

import app.media.AnalyticsLogger

/**
 * The result callback of a category download started from the frames (kind 0) or scenes (kind 1) panel
 * (ComposeEventAction arms 10 and 19, which log fx_frame_dl_start / fx_scene_dl_start): logs how the download ended,
 * with the start event's parameters, as the waterfall's download result logs fx_wf_dl_success / fx_wf_dl_fail. The
 * frames view model reports a Boolean, the scenes view model a Result.
 */
class DownloadTracker(private val eventParams: Map<String, Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val success = if (result is Result<*>) result.isSuccess else result == true
        val prefix = if (kind == 0) "fx_frame_dl" else "fx_scene_dl"
        AnalyticsLogger.logEvent(if (success) "${prefix}_success" else "${prefix}_fail", eventParams)
    }
}
