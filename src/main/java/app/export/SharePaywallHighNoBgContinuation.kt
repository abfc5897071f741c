package app.export

import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger
import app.purchase.PurchaseManager
import kotlin.jvm.internal.Ref

fun SharePaywallHighNoBgContinuation(
    pending: Map<String, Any?>,
    pendingSuccessHandler: () -> Unit,
    finished: PurchaseManager?,
    done: Ref.BooleanRef,
    isVip: MutableState<Boolean>,
    loading: MutableState<Boolean>
) {
    // Does nothing for VIP users. Otherwise it stops loading, logs the event, runs the pending
    // handler, opens the paywall and marks done.
    if (!isVip.value) {
        loading.value = false
        AnalyticsLogger.logEvent("fx_paywall_sharehighnobg", pending)
        pendingSuccessHandler()
        finished?.showVip("exportpanel")
        done.element = true
    }
}
