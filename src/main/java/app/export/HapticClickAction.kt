/*
 * Click handler that plays a confirm haptic on the view, or a keyboard tap before Android R. It
 * swallows any haptic exception and then calls the callback.
 */
package app.export

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

private class HapticClickAction(
    private val view: View?,
    private val callback: () -> Unit,
    private val kind: Int,
): () -> Unit {
    override fun invoke() {
        view?.let { v ->
            try {
                v.performHapticFeedback(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.KEYBOARD_TAP)
            } catch (_: Exception) { }
        }
        // Runs even when view is null.
        callback()
    }
}
