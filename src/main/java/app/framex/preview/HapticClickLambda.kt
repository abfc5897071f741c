/*
 * Performs one of three actions, selected by mode. Modes 0 and 1 give haptic feedback on an
 * optional View and then call an Int callback. Mode 2, which the descriptor constructor always
 * sets, returns an array of element descriptors built from a serial name.
 */
package app.framex.preview

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

internal class HapticClickLambda private constructor(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val index: Int
) : () -> Any {

    // Builds one serial descriptor per element name of the given descriptor
    constructor(count: Int, serialName: String, descriptor: q5.t_2) : this(2, serialName, descriptor, count)

    constructor(view: View?, callback: (Int) -> Unit, index: Int, mode: Int) : this(mode, view, callback, index)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val view = first as View?
                if (view != null) {
                    try {
                        // CONFIRM exists only from API 30, so older devices use KEYBOARD_TAP. Any
                        // exception is swallowed so that the callback below still runs.
                        val code = if (Build.VERSION.SDK_INT >= 30) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.KEYBOARD_TAP
                        view.performHapticFeedback(code)
                    } catch (_: Exception) {}
                }
                (second as (Int) -> Unit)(index)
                return Unit
            }
            1 -> {
                val view = first as View?
                if (view != null) {
                    try {
                        val code = if (Build.VERSION.SDK_INT >= 30) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.KEYBOARD_TAP
                        view.performHapticFeedback(code)
                    } catch (_: Exception) {}
                }
                // Index 2 maps to 3 and every other index maps to 2, so an index of 0 delivers 2
                // to the callback.
                val value = if (index != 2) 2 else 3
                (second as (Int) -> Unit)(value)
                return Unit
            }
            else -> {
                val count = index
                val descriptor = second as q5.t_2
                val elements = arrayOfNulls<o5.e_2>(count)
                // descriptor.e needs at least count entries. With serialName "a" and e[0] "b",
                // element 0 is named "a.b".
                for (i in 0 until count) {
                    elements[i] = k0.c_2.n((first as String) + "." + descriptor.e[i], o5.i_2.v, arrayOf<o5.e_2>())
                }
                return elements
            }
        }
    }
}
