package analytics

import android.content.Context
import app.media.AnalyticsLogger

/**
 * The frames panel's analytics (called by FramePanel; AnalyticsLogger sends the events). The panel-shown and
 * category-change names are the ones of the compiled panel lambdas (FrameViewLogger, CategoryChangeHandler kind 0).
 */
object FrameAnalytics {
    fun logShow(params: Map<String, Any?>) = AnalyticsLogger.logEvent("fx_frame_view_loaded", params)

    fun logTabSelected(index: Int, params: Map<String, Any?>) =
        AnalyticsLogger.logEvent("fx_frame_category_change", params + ("tab_index" to index))

    fun logClick(params: Map<String, Any?>) = AnalyticsLogger.logEvent("fx_frame_click", params)

    fun logFrameClick(context: Context, params: Map<String, Any?>) = AnalyticsLogger.logEvent("fx_frame_select", params)

    fun logFavoriteClick(isFavoriteTab: Boolean, params: Map<String, Any?>) =
        AnalyticsLogger.logEvent("fx_frame_favorite", params + ("is_favorite_tab" to isFavoriteTab))
}
