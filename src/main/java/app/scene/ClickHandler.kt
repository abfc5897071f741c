/*
 * Runs one click action chosen by an integer variant, reading its two untyped arguments as that
 * variant needs: a view model and an item, an optional analytics map and a callback or
 * NavHostController, or a view and a callback. View-model arms call into the model and log an
 * event, and the fallback arm plays haptic feedback before running the callback. Every arm returns
 * Unit, and a wrong argument type makes its cast throw.
 */
package app.scene

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import app.download.DownloadTrigger
import app.media.AnalyticsLogger
import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import androidx.navigation.NavHostController

/** 点击/操作回调（多变体），多数变体先触发触感反馈再执行传入的回调 */
class ClickHandler(
    private val first: Any?,
    private val variant: Int,
    private val second: Any?
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Variants with no case here, including 0, 1, 3, 4 and 5, fall through to the haptic
        // feedback and then the callback. (Variants 6, 7, 8 and 13 of the merged class are Compose /
        // Navigation library code, moved to ClickHandlerLibraryArms.kt, which is not built: the
        // build uses the libraries.)
        return when (variant) {
            // The map may be null, but second must be a non-null function or its cast throws
            // before the callback runs.
            2 -> {
                AnalyticsLogger.logEvent("fx_filter_view_open", first as Map<String, Any>?)
                (second as Function0<*>).invoke()
                Unit
            }
            // Selection comes before logging, so if selectArtwork throws, the event is not logged.
            9 -> {
                (first as ArtworkViewModel).selectArtwork(second as ArtworkEntity)
                AnalyticsLogger.logEvent("fx_wf_artwork_select", null)
                Unit
            }
            // Here the event is logged before the download starts, and the download always gets
            // the WF trigger.
            10 -> {
                AnalyticsLogger.logEvent("fx_wf_dl_start", null)
                val trigger = DownloadTrigger.WF
                (first as SceneViewModel).startDownload(second as SceneCategory, trigger)
                Unit
            }
            11 -> {
                (first as HomeViewModel).selectScene(second as SceneSetting)
                AnalyticsLogger.logEvent("fx_wf_scene_select", null)
                Unit
            }
            // The favorite toggle is launched only when the scene has a localId, but the event is
            // logged either way.
            12 -> {
                val localId = (first as SceneSetting).localId
                if (localId != null) {
                    val vm = second as SceneViewModel
                    vm.launch(ToggleFavoriteAction(null, vm, localId))
                }
                AnalyticsLogger.logEvent("fx_wf_scene_favorite", null)
                Unit
            }
            14 -> {
                AnalyticsLogger.logEvent("fx_homeview_back_click", first as Map<String, Any>?)
                (second as NavHostController).navigateUp()
                Unit
            }
            else -> {
                performHaptic(first as View?)
                (second as Function0<*>).invoke()
                Unit
            }
        }
    }

    /**
     * Plays CONFIRM on Android R (API 30) and later and VIRTUAL_KEY before that. A null view does
     * nothing, and because exceptions are caught, the callback still runs.
     */
    private fun performHaptic(view: View?) {
        try {
            view?.performHapticFeedback(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.CONFIRM
                else HapticFeedbackConstants.VIRTUAL_KEY
            )
        } catch (e: Exception) {
            // Ignore haptic feedback errors
        }
    }
}
