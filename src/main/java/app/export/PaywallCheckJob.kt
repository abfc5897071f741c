/*
 * Does nothing while paywallFlow is true. Otherwise it clears paywallState, logs the paywall event
 * with eventParams, runs onDone, asks the purchase manager, if present, to show the VIP screen for
 * "exportpanel", and finally sets shownRef to true.
 */
package app.export

import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger
import app.purchase.PurchaseManager
import kotlin.jvm.internal.Ref

internal class PaywallCheckJob(
    private val eventParams: Map<String, Any?>,
    private val onDone: () -> Unit,
    private val panel: PurchaseManager?,
    private val shownRef: Ref.BooleanRef,
    private val paywallFlow: MutableState<Boolean>,
    private val paywallState: MutableState<Boolean>,
) {
    fun run() {
        if (paywallFlow.value) return

        paywallState.value = false
        AnalyticsLogger.logEvent("fx_paywall_sharehighbg", eventParams)
        onDone()
        panel?.showVip("exportpanel")
        shownRef.element = true
    }
}
