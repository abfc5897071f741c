package app.artwork.ui

import androidx.compose.runtime.MutableState
import app.colorpanel.PanelSide

// Arms 7 and 8 of StateGetterLambda moved out of that class as they are: they set a PanelSide (defined
// nowhere; the colour panel's), which the colours area writes and moves them back with.
private fun stateGetterPendingArm(state: MutableState<Any?>, kind: Int): Any = when (kind) {
        7 -> {
            state.value = PanelSide.START; Unit
        }

        8 -> {
            state.value = PanelSide.END; Unit
        }

        else -> Unit
}
