// Stand-in for the RevenueCat SDK (com.revenuecat.purchases:purchases), which is not part of this build:
// the store product / price models, with only the members the app's code reads.
package com.revenuecat.purchases.models

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class Period(val value: Int, val unit: Unit, val iso8601: String) {
    enum class Unit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

    internal val valueInWeeks: Double
        get() = when (unit) {
            Unit.DAY -> value / 7.0
            Unit.WEEK -> value.toDouble()
            Unit.MONTH -> value * 365.0 / 12.0 / 7.0
            Unit.YEAR -> value * 365.0 / 7.0
            Unit.UNKNOWN -> 0.0
        }
}

class PricingPhase(val billingPeriod: Period, val price: Price) {
    fun pricePerWeek(locale: Locale): Price {
        val micros = if (billingPeriod.valueInWeeks > 0) (price.amountMicros / billingPeriod.valueInWeeks).toLong() else price.amountMicros
        val format = NumberFormat.getCurrencyInstance(locale).apply { currency = Currency.getInstance(price.currencyCode) }
        return Price(format.format(micros / 1_000_000.0), micros, price.currencyCode)
    }
}

class SubscriptionOption(val id: String, val pricingPhases: List<PricingPhase>, val tags: List<String> = emptyList()) {
    val fullPricePhase: PricingPhase? get() = pricingPhases.lastOrNull()
    val freePhase: PricingPhase? get() = pricingPhases.dropLast(1).firstOrNull { it.price.amountMicros == 0L }
}

class SubscriptionOptions(options: List<SubscriptionOption>) : List<SubscriptionOption> by options {
    val basePlan: SubscriptionOption? get() = firstOrNull { it.pricingPhases.size == 1 }
    /**
     * The first option with a free phase wins, else the base plan; the SDK's own choice also
     * weighs trial length, price and tags, so it can pick another option.
     */
    val defaultOffer: SubscriptionOption? get() = firstOrNull { it.freePhase != null } ?: basePlan
}

class StoreProduct(
    val id: String,
    val title: String,
    val description: String,
    val price: Price,
    val period: Period?,
    val subscriptionOptions: SubscriptionOptions?,
) {
    val name: String get() = title
    val defaultOption: SubscriptionOption? get() = subscriptionOptions?.defaultOffer

    fun pricePerWeek(locale: Locale): Price? = period?.let { PricingPhase(it, price).pricePerWeek(locale) }
}

/** Only a type here: purchases never complete in the stand-in. */
class StoreTransaction private constructor()
