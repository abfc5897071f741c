// Stand-in for the RevenueCat SDK (com.revenuecat.purchases:purchases), which is not part of this build:
// errors, customer info, entitlements, offerings and packages, with only the members the app's code uses.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

/**
 * Only two of the SDK's error codes are defined here, so code that handles any other SDK code
 * cannot name it against this stub.
 */
enum class PurchasesErrorCode(val code: Int, val description: String) {
    PurchaseNotAllowedError(3, "The device or user is not allowed to make the purchase."),
    ConfigurationError(23, "There is an issue with your configuration. Check the underlying error for more details."),
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.description
}

class EntitlementInfo(val identifier: String, val isActive: Boolean)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class CustomerInfo(val entitlements: EntitlementInfos)

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }

class PresentedOfferingContext(val offeringIdentifier: String)

class Package(
    val identifier: String,
    val packageType: PackageType,
    val product: StoreProduct,
    val presentedOfferingContext: PresentedOfferingContext,
)

class Offering(val identifier: String, val serverDescription: String, val availablePackages: List<Package>) {
    val lifetime: Package? get() = find(PackageType.LIFETIME)
    val annual: Package? get() = find(PackageType.ANNUAL)
    val sixMonth: Package? get() = find(PackageType.SIX_MONTH)
    val threeMonth: Package? get() = find(PackageType.THREE_MONTH)
    val twoMonth: Package? get() = find(PackageType.TWO_MONTH)
    val monthly: Package? get() = find(PackageType.MONTHLY)
    val weekly: Package? get() = find(PackageType.WEEKLY)

    private fun find(type: PackageType) = availablePackages.firstOrNull { it.packageType == type }
}

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    fun getOffering(identifier: String): Offering? = all[identifier]
}
