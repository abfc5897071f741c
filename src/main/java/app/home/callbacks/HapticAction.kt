/*
 * Runs one of two tap behaviors chosen by kind. Kinds 0 and 1 play a haptic tick on host, if it is
 * a view, and then toggle or select index, depending on whether it equals selected. Any other kind
 * snaps a word to a text line: it takes the word boundary around index, clamps both ends to the
 * given row and passes one end to holder.a.
 */
package app.home.callbacks

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.ui.text.TextLayoutResult

class HapticAction(
    private val host: Any?,
    private val index: Int,
    private val selected: Int,
    private val onToggleSelected: Any?,
    private val onSelectTarget: Any?,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0, 1 -> {
                val v = host as View?
                v?.let {
                    try {
                        it.performHapticFeedback(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) 16 else HapticFeedbackConstants.KEYBOARD_TAP
                        )
                    } catch (e: Exception) { }
                }
                // Here selected is compared to index directly, with no offset; a null toggle
                // callback makes tapping the selected item do nothing beyond the haptic.
                if (index == selected) {
                    (onToggleSelected as (() -> Any?)?)?.invoke()
                } else {
                    (onSelectTarget as (Int) -> Any?).invoke(index)
                }
                return Unit
            }
            else -> {
                // Reading the Lazy forces its value if it has not been computed yet.
                val row = ((onSelectTarget as Lazy<*>).value as Number).toInt()
                val state = onToggleSelected as E.L_2
                val wantMin = (state.d as E.n_2).e() == 1
                val holder = host as E.n_2
                val layout = holder.e as TextLayoutResult
                // Snap both ends of the word to the current line.
                val range = layout.getWordBoundary(index)
                // If the word starts on another line, lo moves to the start of row; a row past the
                // last line is clamped to the last line's start.
                var lo = range.start
                val line0 = layout.getLineForOffset(lo)
                val lines = layout.lineCount
                if (line0 != row) {
                    lo = if (row >= lines) layout.getLineStart(lines - 1) else layout.getLineStart(row)
                }
                var hi = range.end
                if (layout.getLineForOffset(hi) != row) {
                    // The end is snapped the same way, using the line end with visibleEnd false
                    // rather than the visible end.
                    hi = if (row >= lines) layout.getLineEnd(lines - 1, false) else layout.getLineEnd(row, false)
                }
                // If one snapped end already equals selected, the other end is returned, so the
                // result never lands on selected.
                if (lo == selected) {
                    return holder.a(hi)
                } else if (hi == selected) {
                    return holder.a(lo)
                } else {
                    // When state.b xor wantMin is true, hi is picked only if index is past hi;
                    // otherwise hi is picked once index reaches lo. With lo 10, hi 15 and index
                    // 12, the first case gives 10 and the second gives 15.
                    val pivot = if ((state.b xor wantMin) && index > hi || !(state.b xor wantMin) && index >= lo) hi else lo
                    return holder.a(pivot)
                }
            }
        }
    }
}
