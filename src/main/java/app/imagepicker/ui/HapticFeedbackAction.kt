/*
 * Plays a haptic tick on an optional view and then runs two actions. With a view present it
 * requests CONFIRM feedback, or KEYBOARD_TAP below Android R. Any exception from the haptic call
 * is swallowed, so the actions still run. With no view it skips straight to the actions. Both
 * branches of kind call first and then second.
 */
package app.imagepicker.ui

import android.os.Build
import android.view.View

internal class HapticFeedbackAction(
    private val view: View?,
    private val first: () -> Unit,
    private val second: () -> Unit,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                view?.let { 
                    try { 
                        // CONFIRM was added in API level 30 (R), so older releases fall back to
                        // KEYBOARD_TAP.
                        it.performHapticFeedback(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) android.view.HapticFeedbackConstants.CONFIRM else android.view.HapticFeedbackConstants.KEYBOARD_TAP) 
                    } catch (e: Exception) {} 
                }
                first()
                second()
            }
            else -> {
                view?.let { 
                    try { 
                        it.performHapticFeedback(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) android.view.HapticFeedbackConstants.CONFIRM else android.view.HapticFeedbackConstants.KEYBOARD_TAP) 
                    } catch (e: Exception) {} 
                }
                first()
                second()
            }
        }
    }
}
