/*
 * For a non-VIP user, runs the same steps as the with-background download paywall but logs the
 * no-background event: loading cleared, handler run, showVip called when a manager exists, and
 * done set to true.
 */
package app.export

import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger
import app.purchase.PurchaseManager
import kotlin.jvm.internal.Ref

fun DownloadPaywallHighNoBgContinuation(
    pending: Map<String, Any?>,
    pendingSuccessHandler: () -> Unit,
    finished: PurchaseManager?,
    done: Ref.BooleanRef,
    isVip: MutableState<Boolean>,
    loading: MutableState<Boolean>
) {
    if (!isVip.value) {
        loading.value = false
        AnalyticsLogger.logEvent("fx_paywall_downloadhighnobg", pending)
        pendingSuccessHandler()
        finished?.showVip("exportpanel")
        done.element = true
    }
}
