package app.support

import androidx.compose.runtime.MutableState
import app.home.setVisible

/** Small helpers the editor's callbacks name: packed floats (an Offset's bits) and a visibility flag. */
object ComposeSupport {
    fun packFloats(first: Float, second: Float): Long = androidx.compose.ui.util.packFloats(first, second)

    fun setBooleanState(state: MutableState<in Boolean>, value: Boolean) = setVisible(state, value)
}
