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
import com.google.android.gms.internal.play_billing.t0_2

/** 点击/操作回调（多变体），多数变体先触发触感反馈再执行传入的回调 */
class ClickHandler(
    private val first: Any?,
    private val variant: Int,
    private val second: Any?
) : () -> Any? {

    /**
     * This constructor always selects variant 7: handler becomes first, item becomes second, and
     * flag is not stored.
     */
    constructor(handler: x1.j_2, item: x1.h_2, flag: Boolean) : this(handler, 7, item)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Variants with no case here, including 0, 1, 3, 4 and 5, fall through to the haptic
        // feedback and then the callback.
        return when (variant) {
            2 -> {
                // The event is logged before the callback runs, so it is recorded even if the
                // callback throws.
                AnalyticsLogger.logEvent("fx_filter_view_open", first as Map<String, Any>?)
                (second as Function0<*>).invoke()
                Unit
            }
            6 -> {
                val value = (first as K.C_2).value as x.e_2
                val state = second as x.x_2
                val keyIndexMap = E.j_2((state.a.u as w.z_2).value as X4.d_2, value)
                x.g(state, value, keyIndexMap)
            }
            7 -> {
                val item = second as x1.h_2
                (first as x1.j_2).d(item)
                Unit
            }
            8 -> {
                val value = (first as K.C_2).value as y.o_2
                val state = second as y.D_2
                val keyIndexMap = E.j_2((state.e.f as w.z_2).value as X4.d_2, value)
                y.p_2(state, value, keyIndexMap)
            }
            9 -> {
                (first as ArtworkViewModel).selectArtwork(second as ArtworkEntity)
                AnalyticsLogger.logEvent("fx_wf_artwork_select", null)
                Unit
            }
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
            12 -> {
                val localId = (first as SceneSetting).localId
                // When localId is null, nothing is toggled, but the favorite event is still
                // logged.
                if (localId != null) {
                    val vm = second as SceneViewModel
                    vm.launch(ToggleFavoriteAction(null, vm, localId))
                }
                AnalyticsLogger.logEvent("fx_wf_scene_favorite", null)
                Unit
            }
            13 -> {
                // 未给出区域时，用已附着布局的尺寸构造区域
                var rect = first as b0.d_2?
                if (rect == null) {
                    var coordinates: p0.r_2? = (second as z.g).B
                    // Coordinates count only when s() holds. Otherwise they are treated as absent.
                    if (coordinates == null || !coordinates.s()) {
                        coordinates = null
                    }
                    if (coordinates != null) {
                        val size = G3.b_2.A0(coordinates.B())
                        rect = t0_2.f(b0.c_2.b, size)
                    }
                }
                // The result is null when no rect was given and no usable coordinates exist.
                rect
            }
            14 -> {
                AnalyticsLogger.logEvent("fx_homeview_back_click", first as Map<String, Any>?)
                (second as x1.v_2).k()
                Unit
            }
            else -> {
                // A null view skips the feedback, but the callback still runs.
                performHaptic(first as View?)
                (second as Function0<*>).invoke()
                Unit
            }
        }
    }

    /**
     * CONFIRM is used on API 30 (R) and above and VIRTUAL_KEY below. Any exception is swallowed,
     * so a haptic failure never stops the callback.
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
