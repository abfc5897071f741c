/*
 * Kept out of the build (pom.xml <excludes>): two arms of PaywallPurchaseAction.invoke(), moved here as they
 * were written, so that the class compiles for its purchase arm (0) and its mat arm (the else arm).
 * - 2: the display screen's start-framing ("+") click, a compiled copy of the click app/display/DisplayScreen.kt
 *   holds readable (first import done -> homeViewModel.openEditor(navController), else the import source dialog);
 *   only this copy logs "display_start_framing_click" (is_first_time).
 * - 1: Compose's PopupLayout.updateParameters(onDismissRequest, properties, testTag, layoutDirection), library
 *   code (androidx.compose.ui.window).
 */
package app.lambdas

import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger
import app.display.DisplayUiState
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.home.HomeViewModel

class PaywallPurchaseActionCopies(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val branch: Int) {
    fun invoke() { when (branch) {
    // isFirst is read before onStartFramingClick, so the analytics event reports the state as it
    // was at the tap.
    2 -> { val displayState = fourth as MutableState<DisplayUiState>; val isFirst = !displayState.value.framingStarted
    AnalyticsLogger.logEvent("display_start_framing_click", mapOf("is_first_time" to isFirst))
    (first as DisplayViewModel).onStartFramingClick()
    // framingStarted is read again after the click, so the outcome follows whatever the view model
    // changed; if it is still false, the Boolean state in fifth is set to true instead of framing.
    if (displayState.value.framingStarted) { (second as HomeViewModel).startFraming(); x1.v_2.j(third as x1.v_2) } else { (fifth as MutableState<Boolean>).value = true }
            }
    1 -> { val onDismiss = second as (() -> Unit)?
    (first as N0.u_2).j(onDismiss, third as N0.x_2, fourth as String, fifth as K0.l_2)
            }
} }
}
