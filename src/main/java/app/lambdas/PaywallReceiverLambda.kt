/*
 * No-argument callback: which 0 completes a purchase on a PurchaseManager, and any other value
 * calls d on an androidx.activity.x_2.
 */
package app.lambdas

import app.purchase.PurchaseManager

internal class PaywallReceiverLambda(
    private val which: Int,
    private val instance: Any
) : () -> Unit {

    override fun invoke() {
        when (which) {
            0 -> (instance as PurchaseManager).completePurchase()
            else -> (instance as androidx.activity.x_2).d()
        }
    }
}
