/*
 * Action that writes a fixed pair of values into two captured MutableState holders, choosing the
 * pair by mode each time it runs.
 */
package app.zenmenia

import androidx.compose.runtime.MutableState

class StateResetAction : () -> Unit {
    constructor(thumbnailPath: MutableState<Any?>, thumbnailIndex: MutableState<Any?>, mode: Int) {
        this.mode = mode
        this.thumbnailPath = thumbnailPath
        this.thumbnailIndex = thumbnailIndex
    }
    private val mode: Int
    private val thumbnailPath: MutableState<Any?>
    private val thumbnailIndex: MutableState<Any?>
    override fun invoke() {
        when (mode) {
            // Modes 0 and 1 write the same pair, false into thumbnailPath and null into
            // thumbnailIndex; any other mode writes null and true.
            0 -> {
                thumbnailPath.value = false
                thumbnailIndex.value = null
            }
            1 -> {
                thumbnailPath.value = false
                thumbnailIndex.value = null
            }
            else -> {
                thumbnailPath.value = null
                thumbnailIndex.value = true
            }
        }
    }
}
