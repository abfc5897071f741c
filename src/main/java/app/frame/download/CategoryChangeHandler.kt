/*
 * Callback for a category tab change. kind chooses the analytics event (0 frame, 1 mat, anything
 * else scene), the same params map is logged each time, and the tab index is written to the shared
 * selected state.
 */
package app.frame.download

import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger

private class CategoryChangeHandler(
  private val kind: Int,
  private val params: Map<String, Any?>,
  private val selected: MutableState<Int>,
) : (Any?) -> Unit {
  override fun invoke(id: Any?) {
    when (kind) {
      0 -> {
        // id must be a Number: a Double such as 2.7 becomes tab 2, and a null or non-numeric id
        // makes the cast throw.
        val tab = (id as Number).toInt()
        AnalyticsLogger.logEvent("fx_frame_category_change", params)
        selected.value = tab
      }
      1 -> {
        val tab = (id as Number).toInt()
        AnalyticsLogger.logEvent("fx_mat_category_change", params)
        selected.value = tab
      }
      else -> {
        val tab = (id as Number).toInt()
        selected.value = tab
        AnalyticsLogger.logEvent("fx_scene_category_change", params)
      }
    }
  }
}
