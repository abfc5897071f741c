/*
 * Cycles displayZenmeNia through displayFramingStyles by rewriting the view model state in a loop,
 * and returns once the given scope is no longer active.
 */
package app.display

import com.syvefen.android.ui.home.display.DisplayViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ZenmeNiaRotator(private val viewModel: DisplayViewModel) {
    // Steps to the next framing style every 1.5 s while the scope is active.
    suspend fun run(scope: CoroutineScope) {
        if (!scope.isActive) return

        delay(1500)
        while (true) {
            val current = viewModel.state
            val styles = current.value.displayFramingStyles
            if (styles.isNotEmpty()) {
                // Wraps to the start: index 2 with three styles gives 0. The list is read again on
                // each pass, so a replaced list takes effect; a negative stored index gives a
                // negative result, and getOrNull turns that into no update.
                val nextIndex = (current.value.zenmeNiaIndex + 1) % styles.size
                val next = styles.getOrNull(nextIndex)
                if (next != null) {
                    viewModel.update(
                        current.value.copy(
                            displayZenmeNia = next,
                            zenmeNiaIndex = nextIndex,
                        )
                    )
                }
            }
            if (!scope.isActive) return
            delay(1500)
        }
    }
}
