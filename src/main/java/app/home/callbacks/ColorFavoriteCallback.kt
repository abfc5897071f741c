/*
 * Handles a favorite tap, with kind choosing the input type. Kind 0 receives a DIY color string,
 * logs the DIY favorite event, toggles it in the view model and bumps tick. Any other kind
 * receives a ColorModel and picks the DIY or the regular favorite path from its id. Every path
 * returns Unit, and a wrong argument type fails with a cast exception.
 */
package app.home.callbacks

import app.home.actions.MatType
import app.media.AnalyticsLogger
import com.syvefen.android.data.ColorModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import androidx.compose.runtime.MutableState

class ColorFavoriteCallback(
    private val event: Map<String, Any>,
    private val viewModel: ColorViewModel,
    private val matType: MatType,
    private val tick: MutableState<Int>,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val q = p1 as String
                AnalyticsLogger.logEvent("fx_mat_diy_favorite", event as Map<String, @JvmSuppressWildcards Any>)
                viewModel.toggleDiyFavorite(q, matType)
                // Incrementing tick changes the observed state, which makes any composable that
                // reads it recompose after the DIY toggle.
                tick.value = tick.value + 1
                return Unit
            }
            else -> {
                val hit = p1 as ColorModel
                // Ids with the "DIY_" prefix are toggled by their colorStart value, exactly like
                // kind 0; every other id is logged under a different event and handed to
                // FavoriteColorTask.
                if (hit.id.startsWith("DIY_")) {
                    AnalyticsLogger.logEvent("fx_mat_diy_favorite", event as Map<String, @JvmSuppressWildcards Any>)
                    viewModel.toggleDiyFavorite(hit.colorStart, matType)
                    tick.value = tick.value + 1
                } else {
                    AnalyticsLogger.logEvent("fx_mat_favorite", event as Map<String, @JvmSuppressWildcards Any>)
                    viewModel.launchTask(FavoriteColorTask(viewModel, hit))
                }
                return Unit
            }
        }
    }
}
