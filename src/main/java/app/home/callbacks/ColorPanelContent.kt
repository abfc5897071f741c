/*
 * Wraps the arguments of a ColorPanel call in a two-argument function that a composition invokes
 * with its Composer and a changed-flags Int. invoke casts the first argument to Composer and draws
 * the panel with the stored callbacks, view model and modifier. The second argument must be a
 * Number, because it is cast, but its value is not used.
 */
package app.home.callbacks

import app.home.actions.MatType
import app.home.colorpanel.ColorPanel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ColorPanelContent(
    private val matType: MatType,
    private val onClose: () -> Unit,
    private val onEnsure: (Any?) -> Unit,
    private val onPaletteSelect: (Any?, Any?) -> Unit,
    private val onTone: (Any?, Any?) -> Unit,
    private val onGradient: (Any?) -> Unit,
    private val viewModel: ColorViewModel,
    private val opacity: Modifier,
    changed: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A non-Composer first argument fails here with a cast exception before anything is drawn.
        val composer = p1 as Composer
        (p2 as Number).toInt()
        // The recompose flags are a fixed value, not the constructor's.
        ColorPanel(
            matType,
            onClose,
            onEnsure,
            onPaletteSelect,
            onTone,
            onGradient,
            viewModel,
            opacity,
            composer,
            updateChangedFlags(7)
        )
        return Unit
    }
}
