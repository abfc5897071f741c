/*
 * For a non-VIP user, clears loading, logs the with-background download paywall event with the
 * pending tags, runs the pending handler, calls showVip unless the manager is null, and sets done;
 * for VIP users nothing changes.
 */
package app.export

import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger
import app.purchase.PurchaseManager
import kotlin.jvm.internal.Ref

fun DownloadPaywallHighBgContinuation(
    pending: Map<String, Any?>,
    pendingSuccessHandler: () -> Unit,
    finished: PurchaseManager?,
    done: Ref.BooleanRef,
    isVip: MutableState<Boolean>,
    loading: MutableState<Boolean>
) {
    if (!isVip.value) {
        loading.value = false
        AnalyticsLogger.logEvent("fx_paywall_downloadhighbg", pending)
        pendingSuccessHandler()
        finished?.showVip("exportpanel")
        done.element = true
    }
}
