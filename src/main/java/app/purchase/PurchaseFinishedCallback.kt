package app.purchase

import app.media.AnalyticsLogger
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.StoreTransaction

/**
 * Runs when a package purchase completes. It logs the purchase, refreshes the VIP status from
 * the returned customer info and reports success to [callback].
 */
class PurchaseFinishedCallback(
    private val source: String,
    private val manager: PurchaseManager,
    private val purchasePackage: Package,
    private val callback: (Boolean, String?) -> Unit,
) : (StoreTransaction, CustomerInfo) -> Unit {
    /** The form the paywall's purchase arm builds: [caseIndex] tells the option path (1) from the package path (0). */
    constructor(source: String, manager: PurchaseManager, purchasePackage: Package, callback: (Boolean, String?) -> Unit, caseIndex: Int) :
        this(source, manager, purchasePackage, callback)

    /**
     * The transaction is not read; only the package identifier and source reach the analytics
     * event.
     */
    override fun invoke(transaction: StoreTransaction, customerInfo: CustomerInfo) {
        AnalyticsLogger.logEvent(
            "fx_rcvipfinishpurchase_${source}_${manager.appLaunchCount}",
            mapOf(
                "package" to purchasePackage.identifier,
                "from" to source,
            ),
        )
        // Status is refreshed before the callback so the caller already sees the new VIP state.
        manager.updateVipStatus(customerInfo)
        // This path always reports success with no message.
        callback(true, null)
    }
}
