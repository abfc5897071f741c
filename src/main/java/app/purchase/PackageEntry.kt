package app.purchase

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.SubscriptionOption

typealias ProductPlan = PackageEntry
typealias PlanEntry = PackageEntry

/**
 * One paywall plan built from a store package: built as PlanEntry by OfferingsHandler (for
 * PurchaseManager.loadOfferings, which holds them as ProductPlan), and shown as PackageEntry by the paywall.
 */
data class PackageEntry(
    val id: String,
    val pkg: Package?,
    val title: String,
    val description: String?,
    val badgeText: String?,
    val offer: String?,
    val priceLabel: String,
    val price: String,
    val isPopular: Boolean,
    val hasFreeTrial: Boolean,
    val discount: Int?,
    val durationUnit: Period.Unit?,
    val durationCount: Int?,
    val labelValue: String?,
    val formattedPrice: String?,
    val billingUnit: Period.Unit?,
    val billingCount: Int?,
    val option: SubscriptionOption?,
) {
    val label: String get() = title
    val packageType get() = pkg?.packageType
    val hasOffer: Boolean get() = hasFreeTrial
}
