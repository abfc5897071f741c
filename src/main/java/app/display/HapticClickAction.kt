/*
 * Wraps a click that first gives haptic feedback on the given view and then passes every stored
 * value to FeedbackForm.validateAndSubmit, so one instance can be invoked as the click callback.
 */
package app.display

import android.view.View
import androidx.compose.runtime.MutableState
import app.frame.ui.FeedbackForm.validateAndSubmit
import com.syvefen.android.data.ZenmeNia

class HapticClickAction(
    private val view: View?,
    private val title: String,
    private val icon: String,
    private val action: String,
    private val settings: String,
    private val uiRegistry: androidx.compose.ui.focus.FocusManager,
    private val timeProvider: FeedbackLambda,
    private val s1: MutableState<String>,
    private val s2: MutableState<String>,
    private val s3: MutableState<String?>,
    private val s4: MutableState<String?>,
) {
    operator fun invoke() {
        // CONFIRM exists from API level R; older devices get VIRTUAL_KEY. A null view or any
        // thrown exception skips the haptics without blocking the submit below.
        try { view?.performHapticFeedback(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) android.view.HapticFeedbackConstants.CONFIRM else android.view.HapticFeedbackConstants.VIRTUAL_KEY) }
        catch (_: Exception) { }
        validateAndSubmit(title, icon, action, settings, uiRegistry, timeProvider, s1, s2, s3, s4)
    }
}
