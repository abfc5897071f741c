/*
 * Runs one of four UI actions. The branch number is fixed at construction, and invoke casts five
 * untyped slots back to the types that branch expects. The map-based constructor always selects
 * branch 3, which the else arm handles. The purchase arm uses a shared Boolean state to block
 * double taps, then hands the plan to the Purchases SDK along with a result callback. The framing
 * arm logs an event, notifies the display view model, and then either starts framing or sets a
 * state flag.
 */
package app.lambdas

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger
import app.display.DisplayUiState
import app.purchase.PackageEntry
import app.purchase.PurchaseFailureHandler
import app.purchase.PurchaseFinishedCallback
import app.purchase.PurchaseManager
import app.home.actions.MatType
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith

// which:
// 0 -> start a purchase for the chosen paywall plan
// 1 -> pass the current parameters on to a popup
// 2 -> start framing from the display screen
// (arms 1 and 2 stand in PaywallPurchaseActionCopies.kt, out of the build)
// the map constructor clears the selected mat
class PaywallPurchaseAction : (() -> Unit) {
    /**
     * What each slot means depends on which; if the values passed do not match that branch's
     * casts, the mismatch only surfaces as a ClassCastException when invoke runs.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, which: Int) {
        branch = which
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }
    constructor(eventParams: Map<String, Any?>, onMatSelected: (MatType?) -> Unit, matType: MatType?, selectedMat: MutableState<*>, showSheetState: MutableState<Boolean>) {
        branch = 3
        first = eventParams
        second = onMatSelected
        third = matType
        fourth = selectedMat
        fifth = showSheetState
    }

    override fun invoke() { when (branch) {
    // A null plan or activity returns before the busy flag is touched, so nothing is left locked.
    0 -> { val entry = first as PackageEntry? ?: return; val activity = second as Activity? ?: return
    val flag = fourth as MutableState<Boolean>
    // The flag in fourth guards against re-entry: a second tap while a purchase is in flight
    // returns here.
    if (flag.value) return
    flag.value = true
    val manager = third as PurchaseManager
    val callback = PaywallResult(manager, fifth as Context, flag)
    val source = manager.paywallSource.value ?: "unknown"; val pkg = entry.pkg
    // A plan with no package ends at once with a failed result and a string resource message,
    // without reaching the SDK.
    if (pkg == null) { Log.d("PurchaseManager", "Ignoring purchase for debug mock paywall plan: ${entry.label}"); callback(false, manager.appContext.getString(2131691474)); return }
    AnalyticsLogger.logEvent("fx_rcvipstartpurchase_${source}_${manager.paywallSourceValue()}", mapOf("package" to pkg.identifier, "from" to source))
    val option = entry.option
    // With a subscription option, the purchase uses that option plus the package's presented
    // offering context; otherwise only the package is bought. The handlers receive 1 or 0 to match
    // the path taken.
    if (option != null) { val purchaseParams = PurchaseParams.Builder(activity, option).presentedOfferingContext(pkg.presentedOfferingContext).build(); Purchases.sharedInstance.purchaseWith(purchaseParams, PurchaseFailureHandler(source, manager, callback, 1), PurchaseFinishedCallback(source, manager, pkg, callback, 1)) }
    else { val purchaseParams = PurchaseParams.Builder(activity, pkg).build(); Purchases.sharedInstance.purchaseWith(purchaseParams, PurchaseFailureHandler(source, manager, callback, 0), PurchaseFinishedCallback(source, manager, pkg, callback, 0)) }
            }
    else -> { val eventParams = first as Map<String, Any?>; val onMatSelected = second as (MatType?) -> Unit
    val showSheetState = fifth as MutableState<Boolean>
    AnalyticsLogger.logEvent("fx_mat_none", eventParams)
    (fourth as MutableState<Any?>).value = null; showSheetState.value = false; onMatSelected(third as MatType?)
            }
} }
    val branch: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

}
