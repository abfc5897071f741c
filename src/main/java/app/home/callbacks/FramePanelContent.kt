/*
 * Wraps the arguments of a FramePanel call in a two-argument function that a composition invokes
 * with its Composer and an Int. The stored list, callbacks, position state and modifier are passed
 * through unchanged. The recompose flags are built from onClose with its lowest bit forced on, and
 * defaults is passed as it is.
 */
package app.home.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.home.panels.FramePanel

class FramePanelContent(
    private val state: ArrayList<com.syvefen.android.data.ZenmeNia>,
    private val showFrameSelection: Int,
    private val value: (Any?) -> Unit,
    private val onDismiss: () -> Unit,
    private val position: MutableState<Any?>,
    private val kind: (Any?) -> Unit,
    private val onClick: Modifier,
    private val onClose: Int,
    private val defaults: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        FramePanel(
            state,
            showFrameSelection,
            value,
            onDismiss,
            position,
            kind,
            onClick,
            composer,
            updateChangedFlags(onClose or 1),
            defaults
        )
        return Unit
    }
}
