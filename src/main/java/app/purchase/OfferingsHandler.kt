/*
 * Selects one of several RevenueCat callback behaviours by caseIndex. Cases 0–2 and 5 turn
 * offerings, packages and subscription options into debug strings. Case 3 handles an offerings
 * fetch error, and case 4 turns fetched Offerings into at most two PlanEntry rows. Any other index
 * passes CustomerInfo to updateVipStatus. The string cases nest: case 0 builds a case-2 handler
 * for each package, which builds a case-1 handler for each option. Cases 3 and 4 write to the
 * shared PurchaseManager (loading flag, error message, and in case 4 the offering and plans), and
 * each param must match its case's cast or the cast throws.
 */
package app.purchase

import android.util.Log
import com.syvefen.android.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.SubscriptionOption
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

/**
 * A one-argument function object whose caseIndex is fixed at construction and selects the branch
 * that every call to invoke runs.
 */
class OfferingsHandler(
    private val manager: PurchaseManager,
    private val caseIndex: Int
) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(param: Any?): Any {
        return when (caseIndex) {
            0 -> {
                val offering = param as Offering
                val id = offering.identifier
                val packagesCount = offering.availablePackages.size
                // Each package is summarised by a case-2 handler, and the summaries are joined
                // with semicolons. An offering with no packages gives a blank summary, which is
                // printed as "empty".
                val packagesSummary = offering.availablePackages.joinToString(
                    separator = "; ",
                    transform = { pkg -> OfferingsHandler(manager, 2).invoke(pkg) as CharSequence }
                )
                "$id[$packagesCount]=${if (packagesSummary.isBlank()) "empty" else packagesSummary}"
            }
            1 -> {
                val option = param as SubscriptionOption
                val optionId = option.id
                // When findFreePhase returns null, or a phase has no period, the field reads
                // "none". Otherwise periods print in ISO 8601 form, such as P1W.
                val freeTrial = PurchaseManager.findFreePhase(option)
                val freeWeeks = freeTrial?.billingPeriod?.iso8601 ?: "none"
                val paidPhase = option.fullPricePhase
                val paidWeeks = paidPhase?.billingPeriod?.iso8601 ?: "none"
                val tags = option.tags.joinToString(prefix = "[", postfix = "]")
                "opt=$optionId,free=$freeWeeks,full=$paidWeeks,tags=$tags"
            }
            2 -> {
                val pkg = param as Package
                val product = pkg.product
                // A null options list is treated as empty, so opts prints as [] and the join never
                // runs.
                val options = product.subscriptionOptions ?: emptyList()
                val optionsSummary = options.joinToString(
                    separator = "/",
                    transform = { opt -> OfferingsHandler(manager, 1).invoke(opt) as CharSequence }
                )
                "pkg=${pkg.identifier},type=${pkg.packageType},product=${product.id}," +
                    "price=${product.price.formatted},default=${product.defaultOption?.id ?: "none"}," +
                    "opts=[$optionsSummary]"
            }
            3 -> {
                val error = param as PurchasesError
                val code = error.code
                val message = error.message
                Log.e("PurchaseManager", "Error fetching offerings: $code - $message")
                // On a fetch error the loading flag is cleared, the generic error string is shown,
                // and the failure is logged with no offerings or offering attached.
                manager.offeringsLoading.value = false
                val errorMsg = manager.appContext.getString(R.string.image_transform_error)
                manager.errorMessage.value = errorMsg
                manager.logPaywallFailure(error, "get_offerings", null, null)
                Unit
            }
            4 -> {
                val offerings = param as Offerings
                var offering = offerings.current
                val fallbackOffering = offerings.getOffering("Android default")
                val currentPackages = offering?.availablePackages
                val fallbackPackages = fallbackOffering?.availablePackages

                // Switches to the "Android default" offering when the current one has no packages,
                // but only if the fallback has packages or there is no current offering. Example:
                // if current exists but is empty and the fallback is missing or empty, the empty
                // current offering is kept. If both are null, offering stays null.
                if ((offering == null || currentPackages == null || currentPackages.isEmpty()) &&
                    ((fallbackOffering != null && fallbackPackages != null && fallbackPackages.isNotEmpty()) || offering == null)) {
                    offering = fallbackOffering
                }
                // Set before any plan rows are built, so it holds the chosen offering even when no
                // plans result.
                manager.pendingOffering.value = offering

                Log.d("PurchaseManager", "Using offering: ${offering?.identifier} (current: ${offerings.current?.identifier}, fallback: Android default)")

                if (offering != null) {
                    for (pkg in offering.availablePackages) {
                        val pkgId = pkg.identifier
                        val productId = pkg.product.id
                        val price = pkg.product.price.formatted
                        val product = pkg.product
                        val subscriptionOptions = product.subscriptionOptions ?: emptyList()
                        val optionsSummary = subscriptionOptions.joinToString(
                            separator = "; ",
                            transform = { opt -> OfferingsHandler(manager, 5).invoke(opt) as CharSequence }
                        )
                        val defaultOptionId = product.defaultOption?.id ?: "none"
                        // Both the product's default option and the option chosen by
                        // chooseSubscriptionOption are logged. Plan building below uses the chosen
                        // one.
                        val preferredOption = PurchaseManager.chooseSubscriptionOption(product)
                        val preferredOptionId = preferredOption?.id ?: "none"
                        Log.d("PurchaseManager", "  Package: $pkgId, Product: $productId, Price: $price, " +
                            "defaultOption=$defaultOptionId, preferredOption=$preferredOptionId, options=[$optionsSummary]")
                    }
                }

                val context = manager.appContext
                val planEntries = if (offering != null) {
                    // Standard package slots first, then the offering's remaining packages
                    val standardPackages = listOf(
                        offering.annual, offering.monthly, offering.weekly, offering.sixMonth,
                        offering.threeMonth, offering.twoMonth, offering.lifetime
                    ).filterNotNull()
                    // Collecting the slotted identifiers lets extraPackages keep only packages not
                    // already placed, so orderedPackages holds no duplicate.
                    val standardIds = standardPackages.map { it.identifier }.toSet()
                    val extraPackages = offering.availablePackages.filter { it.identifier !in standardIds }
                    val orderedPackages = standardPackages + extraPackages
                    // If the monthly or annual slot is empty, the first package of that type in
                    // the ordered list is used instead.
                    val monthly = offering.monthly
                        ?: orderedPackages.firstOrNull { it.packageType == PackageType.MONTHLY }
                    val annual = offering.annual
                        ?: orderedPackages.firstOrNull { it.packageType == PackageType.ANNUAL }

                    // Percent saved by the annual plan against twelve monthly payments
                    val annualSavings: Int? = if (annual != null && monthly != null) {
                        val annualMicros = PurchaseManager.effectivePrice(
                            annual.product, PurchaseManager.chooseSubscriptionOption(annual.product)
                        ).amountMicros
                        val monthlyYearMicros = PurchaseManager.effectivePrice(
                            monthly.product, PurchaseManager.chooseSubscriptionOption(monthly.product)
                        ).amountMicros * 12
                        // Savings exist only when annual costs less than a year of monthly
                        // payments. Example: annual 30,000,000 micros against monthly 5,000,000 ×
                        // 12 = 60,000,000 gives (60,000,000 − 30,000,000) / 60,000,000 × 100 = 50.
                        // A result that rounds below 1, such as 0.3, becomes null.
                        if (monthlyYearMicros > 0L && annualMicros < monthlyYearMicros) {
                            val percent = ((monthlyYearMicros - annualMicros).toDouble() / monthlyYearMicros * 100.0).roundToInt()
                            if (percent < 1) null else percent
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                    // Only the first two ordered packages become plan rows. A row is highlighted
                    // if it is first or annual, so both rows are highlighted when the second one
                    // is annual.
                    orderedPackages.take(2).mapIndexed { index, pkg ->
                        val isHighlighted = pkg.packageType == PackageType.ANNUAL || index == 0
                        // Only annual rows carry the savings percent, and it stays null when no
                        // monthly plan exists to compare against.
                        val savingsPercent = if (pkg.packageType == PackageType.ANNUAL) annualSavings else null
                        val product = pkg.product
                        val isAnnual = pkg.packageType == PackageType.ANNUAL
                        val option = PurchaseManager.chooseSubscriptionOption(product)

                        // Annual plans always show a seven-day trial
                        val trialPeriod: Period? = if (isAnnual) {
                            Period(7, Period.Unit.DAY, "P7D")
                        } else {
                            // For other plans the trial is looked up in the chosen option, then
                            // the default option, then the first subscription option with a free
                            // phase. If none has one, the result is null.
                            PurchaseManager.findFreePhase(option)?.billingPeriod
                                ?: PurchaseManager.findFreePhase(product.defaultOption)?.billingPeriod
                                ?: product.subscriptionOptions?.firstNotNullOfOrNull {
                                    PurchaseManager.findFreePhase(it)?.billingPeriod
                                }
                        }

                        val trialText: Pair<String, String?>? = if (trialPeriod != null) {
                            when (trialPeriod.unit) {
                                // Weeks are turned into days for the same format string, so a P2W
                                // trial is passed as 14. An UNKNOWN unit gives no trial text.
                                Period.Unit.DAY -> Pair(context.getString(2131691441, trialPeriod.value), null)
                                Period.Unit.WEEK -> Pair(context.getString(2131691441, trialPeriod.value * 7), null)
                                Period.Unit.MONTH -> Pair(context.getString(2131691442, trialPeriod.value), null)
                                Period.Unit.YEAR -> Pair(context.getString(2131691443, trialPeriod.value), null)
                                Period.Unit.UNKNOWN -> null
                            }
                        } else {
                            null
                        }

                        val fullPricePhase = option?.fullPricePhase
                        val displayPeriod = fullPricePhase?.billingPeriod ?: product.period

                        // A trial label replaces the package-type label. The subtitle is null in
                        // every branch here.
                        val label: Pair<String, String?> = trialText ?: when (pkg.packageType) {
                            PackageType.ANNUAL -> Pair(context.getString(2131691476), null)
                            PackageType.MONTHLY -> Pair(context.getString(2131691445), null)
                            PackageType.WEEKLY -> Pair(context.getString(2131691475), null)
                            PackageType.LIFETIME -> Pair(context.getString(2131691444), null)
                            PackageType.SIX_MONTH -> Pair(context.getString(2131691466), null)
                            PackageType.THREE_MONTH -> Pair(context.getString(2131691471), null)
                            PackageType.TWO_MONTH -> Pair(context.getString(2131691472), null)
                            // Custom and unknown packages use the product name, then its title,
                            // and then the literal "Pro" when both are blank.
                            PackageType.CUSTOM, PackageType.UNKNOWN -> {
                                var name = pkg.product.name
                                if (name.isBlank()) {
                                    name = pkg.product.title
                                }
                                if (name.isBlank()) {
                                    name = "Pro"
                                }
                                Pair(name, null)
                            }
                        }

                        val identifier = pkg.identifier
                        val title = label.first
                        val subtitle = label.second
                        val savingsText = if (savingsPercent != null) context.getString(2131691465, savingsPercent) else null
                        // Only highlighted rows get badge text, and only annual rows with a
                        // savings percent get savings text.
                        val badgeText = if (isHighlighted) context.getString(2131691434) else null
                        val priceLine: String = context.getString(2131691456, PurchaseManager.priceLabel(product, option))

                        val packageProduct = pkg.product
                        val packageFullPricePhase = option?.fullPricePhase
                        // The billing period prefers the chosen option's full-price phase and
                        // falls back to product.period.
                        val billingPeriod = packageFullPricePhase?.billingPeriod ?: packageProduct.period
                        val price = PurchaseManager.effectivePrice(packageProduct, option)
                        // With no period, lifetime packages wrap the price in a format string and
                        // other packages show the bare price. With a period, the price is joined
                        // to unit text from formatPeriodUnit, which takes the period value and two
                        // string resources for each unit. An UNKNOWN unit gives empty unit text.
                        val pricePerPeriod: String = if (billingPeriod == null) {
                            if (pkg.packageType == PackageType.LIFETIME) {
                                context.getString(2131691455, price.formatted)
                            } else {
                                price.formatted
                            }
                        } else {
                            val formattedPrice = price.formatted
                            val unitText = when (billingPeriod.unit) {
                                Period.Unit.DAY -> manager.formatPeriodUnit(billingPeriod.value, 2131691448, 2131691447)
                                Period.Unit.WEEK -> manager.formatPeriodUnit(billingPeriod.value, 2131691452, 2131691451)
                                Period.Unit.MONTH -> manager.formatPeriodUnit(billingPeriod.value, 2131691450, 2131691449)
                                Period.Unit.YEAR -> manager.formatPeriodUnit(billingPeriod.value, 2131691454, 2131691453)
                                Period.Unit.UNKNOWN -> ""
                            }
                            context.getString(2131691457, formattedPrice, unitText)
                        }

                        // Annual rows always get the fixed seven-day DAY period and so non-null
                        // trialText, which makes hasTrial true for them either way.
                        val hasTrial = isAnnual || trialText != null
                        PlanEntry(
                            identifier, pkg, title, subtitle, savingsText, badgeText, priceLine, pricePerPeriod,
                            isHighlighted, hasTrial, savingsPercent, trialPeriod?.unit, trialPeriod?.value,
                            PurchaseManager.priceLabel(product, option),
                            PurchaseManager.effectivePrice(product, option).formatted,
                            displayPeriod?.unit, displayPeriod?.value, option
                        )
                    }
                } else {
                    emptyList()
                }

                // Plans and the cache are replaced only when at least one row was built. Otherwise
                // the earlier cachedPlans and plans stay, an error is shown, and the empty result
                // is logged with the offerings and the chosen offering.
                if (planEntries.isNotEmpty()) {
                    manager.cachedPlans = planEntries
                    manager.plans.value = planEntries
                    manager.errorMessage.value = null
                } else {
                    val noPlansMsg = context.getString(R.string.image_transform_error)
                    manager.errorMessage.value = noPlansMsg
                    manager.logPaywallFailure(null, "empty_offering_packages", offerings, offering)
                }
                // Loading is cleared on both the success path and the empty path.
                manager.offeringsLoading.value = false
                Unit
            }
            5 -> {
                val option = param as SubscriptionOption
                val freeTrial = PurchaseManager.findFreePhase(option)
                val freeWeeks = freeTrial?.billingPeriod?.iso8601 ?: "none"
                val optionId = option.id
                val paidPhase = option.fullPricePhase
                val paidWeeks = paidPhase?.billingPeriod?.iso8601 ?: "none"
                val tags = option.tags.joinToString(prefix = "[", postfix = "]")
                "option=$optionId, free=$freeWeeks, full=$paidWeeks, tags=$tags"
            }
            else -> {
                // Every index outside 0–5 handles a CustomerInfo result. The active entitlement
                // keys are logged first, and updateVipStatus's return value becomes the result of
                // invoke.
                val customerInfo = param as CustomerInfo
                Log.d("PurchaseManager", "Successfully fetched customer info. Entitlements: ${customerInfo.entitlements.active.keys}")
                manager.updateVipStatus(customerInfo)
            }
        }
    }
}
