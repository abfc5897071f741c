// Stand-in for the RevenueCat SDK (com.revenuecat.purchases:purchases), which is not part of this build
// (billing services are not rebuilt). It answers "not subscribed": customer info and restore carry no
// active entitlement, the current offering lists four plans, and every purchase fails with
// PurchaseNotAllowedError. Only test code may set Purchases.activeEntitlementIds to answer "paid"
// (or Purchases.offeringsAvailable to answer with no offerings).
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions

class Purchases private constructor() {
    companion object {
        /** Test switch: the entitlement ids reported active. Empty (not subscribed) unless a test sets it. */
        @JvmField
        var activeEntitlementIds: Set<String> = emptySet()

        /** Test switch: false makes getOfferings answer with no offerings (a store without plans). */
        @JvmField
        var offeringsAvailable: Boolean = true

        /**
         * Nothing in this stub reads this flag, so setting it changes no logging, whereas the real
         * SDK turns on its debug log output.
         */
        var debugLogsEnabled: Boolean = false

        val sharedInstance: Purchases = Purchases()

        /**
         * The configuration, with its context and API key, is ignored and the one shared instance
         * is returned, whereas the real SDK sets up its shared instance from that configuration.
         */
        fun configure(configuration: PurchasesConfiguration): Purchases = sharedInstance
    }
}

class PurchasesConfiguration(val builder: Builder) {
    class Builder(val context: Context, val apiKey: String) {
        fun build(): PurchasesConfiguration = PurchasesConfiguration(this)
    }
}

class PurchaseParams(val builder: Builder) {
    class Builder private constructor(val activity: Activity) {
        /**
         * The package or subscription option passed to these constructors is dropped, and
         * presentedOfferingContext below returns the builder unchanged, unlike the real builder,
         * which keeps both for the purchase.
         */
        constructor(activity: Activity, packageToPurchase: Package) : this(activity)
        constructor(activity: Activity, subscriptionOption: SubscriptionOption) : this(activity)

        fun presentedOfferingContext(presentedOfferingContext: PresentedOfferingContext): Builder = this

        fun build(): PurchaseParams = PurchaseParams(this)
    }
}

/**
 * This never calls onError and calls onSuccess before it returns, unlike the SDK, which can report
 * failures through onError.
 */
fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) =
    onSuccess(standInCustomerInfo())

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) =
    onSuccess(standInCustomerInfo())

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) =
    onSuccess(standInOfferings())

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
) = onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "Billing is not available in this build"), false)

private fun standInCustomerInfo() =
    CustomerInfo(EntitlementInfos(Purchases.activeEntitlementIds.associateWith { EntitlementInfo(it, true) }))

private fun standInOfferings(): Offerings {
    if (!Purchases.offeringsAvailable) return Offerings(null, emptyMap())
    val context = PresentedOfferingContext("default")
    fun usd(formatted: String, micros: Long) = Price(formatted, micros, "USD")
    fun subscription(type: PackageType, id: String, title: String, price: Price, period: Period, vararg offers: SubscriptionOption): Package {
        val options = SubscriptionOptions(listOf(*offers) + SubscriptionOption(id, listOf(PricingPhase(period, price))))
        return Package("\$rc_${type.name.lowercase()}", type, StoreProduct("framex_pro_$id", title, "All frames, mats and scenes", price, period, options), context)
    }
    val yearPrice = usd("$29.99", 29_990_000)
    val year = Period(1, Period.Unit.YEAR, "P1Y")
    val packages = listOf(
        subscription(PackageType.WEEKLY, "weekly", "FrameX Pro Weekly", usd("$2.99", 2_990_000), Period(1, Period.Unit.WEEK, "P1W")),
        subscription(PackageType.MONTHLY, "monthly", "FrameX Pro Monthly", usd("$6.99", 6_990_000), Period(1, Period.Unit.MONTH, "P1M")),
        subscription(
            PackageType.ANNUAL, "annual", "FrameX Pro Yearly", yearPrice, year,
            SubscriptionOption("annual-trial", listOf(PricingPhase(Period(3, Period.Unit.DAY, "P3D"), usd("Free", 0)), PricingPhase(year, yearPrice))),
        ),
        Package("\$rc_lifetime", PackageType.LIFETIME, StoreProduct("framex_pro_lifetime", "FrameX Pro Lifetime", "All frames, mats and scenes, once", usd("$59.99", 59_990_000), null, null), context),
    )
    val offering = Offering("default", "FrameX Pro", packages)
    return Offerings(offering, mapOf(offering.identifier to offering))
}
