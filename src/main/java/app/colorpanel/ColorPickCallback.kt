/*
 * Handles a favorite request from the color panel. Kind 0 receives a hex string, and any other
 * kind receives a ColorModel. DIY colors are saved through favoriteDiyColor, after which
 * refreshKey is incremented. Non-DIY models are handed to FavoriteColorTask instead.
 */
package app.colorpanel

import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger
import app.home.callbacks.FavoriteColorTask
import com.syvefen.android.data.ColorModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel

class ColorPickCallback(
    private val viewModel: ColorViewModel,
    private val refreshKey: MutableState<Int>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 requires a String value; any other type throws ClassCastException.
                val hex = value as String
                AnalyticsLogger.logEvent("fx_bg_diy_favorite", null)
                viewModel.favoriteDiyColor(hex, null)
                // Changing refreshKey recomposes whatever reads it, so the favorites show the new
                // entry.
                refreshKey.value = refreshKey.value + 1
            }

            else -> {
                // Other kinds require a ColorModel value; anything else fails this cast.
                val colorModel = value as ColorModel
                val id = colorModel.id
                val isDiy = id.startsWith("DIY_")
                // Non-DIY models are favorited through FavoriteColorTask in the view model's scope, and
                // refreshKey is not bumped.
                if (!isDiy) {
                    AnalyticsLogger.logEvent("fx_bg_favorite", null)
                    viewModel.launchInScope(
                        FavoriteColorTask(viewModel, colorModel),
                    )
                    return
                }

                AnalyticsLogger.logEvent("fx_bg_diy_favorite", null)
                val id2 = colorModel.id
                // Example: id "DIY_FF0000" leaves "FF0000", while id "DIY_" leaves an empty
                // string.
                val stripped = id2.removePrefix("DIY_")
                // A blank remainder falls back to the model's start color
                viewModel.favoriteDiyColor(if (stripped.isBlank()) colorModel.colorStart else stripped, null)
                refreshKey.value = refreshKey.value + 1
            }
        }
    }
}
