/*
 * Kind 0 opens the panel as the color panel and sets the input flag to null. Any other kind closes
 * the panel, sets the flag false and clears the panel type.
 */
package app.colorpanel

import androidx.compose.runtime.MutableState

class ResetPanelLambda(
    private val showInputState: MutableState<Boolean?>,
    private val panelOpenState: MutableState<Boolean>,
    private val panelTypeState: MutableState<PanelType?>,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                showInputState.value = null
                panelOpenState.value = true
                panelTypeState.value = PanelType.COLOR
            }

            else -> {
                showInputState.value = false
                panelOpenState.value = false
                panelTypeState.value = null
            }
        }
    }
}
