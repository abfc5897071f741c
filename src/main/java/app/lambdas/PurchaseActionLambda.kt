/*
 * Maps variant to a PurchaseManager call. Variants 0 to 3 need a non-null billing, while the
 * default arm does nothing when it is null. Only variant 3 returns its result; the rest return
 * Unit.
 */
package app.lambdas

import app.purchase.PurchaseManager

internal class PurchaseActionLambda(
    private val billing: PurchaseManager?,
    private val variant: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (variant) {
            0 -> billing!!.loadProducts(true)
            1, 2 -> billing!!.restorePurchases()
            3 -> billing!!.context.getSharedPreferences("PurchaseManager", 0)
            else -> billing?.startPurchase("vipbadge")
        }.let { if (variant == 3) it else Unit }
    }
}
