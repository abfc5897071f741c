/*
 * Kept out of the build (pom.xml <excludes>): the lines of PurchaseManager.loadOfferings' success that built the
 * plans inline, moved here as they were written when OfferingsHandler's success arm (kind 4) took over building
 * the plans, the cache, plans, pendingOffering and loading updates (loadOfferings calls it in their place).
 */
package app.purchase

import com.revenuecat.purchases.Offering

class PurchaseManagerLoadOfferingsCopies {
    fun onSuccess(current: Offering) {
                val newPlans = current.availablePackages.map { pkg ->
                    val googleOption = pkg.product.chooseSubscriptionOption()
                    val offerId = googleOption?.id
                    ProductPlan(
                        pkg = pkg,
                        productId = pkg.product.id,
                        offerId = offerId ?: "",
                        name = pkg.product.title,
                        desc = pkg.product.description,
                        priceFormatted = pkg.product.getRegularPrice(googleOption).formatted,
                        pricePerWeekFormatted = pkg.product.formatPricePerWeek(googleOption)
                    )
                }

                // 拿到数据后再写入 plans + pendingOffering
                cachedPlans = newPlans
                _plansState.value = newPlans
                _pendingOffering.value = current
                _offeringsLoading.value = false
    }
}
