package app.home

import androidx.compose.runtime.MutableState

/** Shows or hides what [state] stands for (a dialog, a panel). */
fun setVisible(state: MutableState<in Boolean>, visible: Boolean) {
    state.value = visible
}
