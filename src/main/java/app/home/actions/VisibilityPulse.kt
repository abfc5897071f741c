/*
 * Shows a flag for 350 ms; cancelling during the wait leaves it true.
 */
package app.home.actions

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

 class VisibilityPulse(val state: MutableState<Boolean>) {

    suspend fun run() {
        state.value = true
        delay(350)
        state.value = false
    }

 }
