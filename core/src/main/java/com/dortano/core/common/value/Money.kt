/*
 * Wraps BigDecimal amounts as Money and as per-pound Price, and formats both as currency text in
 * the default locale. Money divided by a Weight gives a Price. Both formatters go through
 * formatAmount, which fixes the number of decimals exactly.
 */
package com.dortano.core.common.value

import io.fluidsonic.currency.Currency
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

/** An amount of money in the account's currency. */
@JvmInline
value class Money(val amount: BigDecimal) {
    operator fun plus(other: Money): Money = Money(amount + other.amount)

    /**
     * Uses signum rather than equality, so 0.00 counts as zero even though its scale differs from
     * BigDecimal.ZERO.
     */
    fun isZero(): Boolean = amount.signum() == 0

    fun toDouble(): Double = amount.toDouble()

    /** The price per pound of [weight], rounded half up to [scale] decimals. */
    fun divToPrice(weight: Weight, scale: Int): Price =
        Price(amount.divide(weight.pounds, scale, RoundingMode.HALF_UP))

    /** The amount in [currency] at its usual number of decimals. */
    fun format(currency: Currency): String = formatAmount(amount, currency, currency.scale)

    companion object {
        val ZERO = Money(BigDecimal.ZERO)

        // BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 becomes 0.1
        // rather than its long binary expansion.
        fun fromDouble(value: Double): Money = Money(BigDecimal.valueOf(value))
    }
}

/** A price per pound. */
@JvmInline
value class Price(val amount: BigDecimal) {
    /** The price in [currency], at the decimals it was computed to. */
    fun format(currency: Currency): String = formatAmount(amount, currency, amount.scale().coerceAtLeast(0))

    companion object {
        val ZERO = Price(BigDecimal.ZERO)
    }
}

/** The number of decimals of the currency's usual amounts. */
val Currency.scale: Int get() = defaultFractionDigits

/**
 * Minimum and maximum digits are both set. With two digits, 5 prints as 5.00 and 1.234 prints as
 * 1.23, with the currency symbol placed as the default locale puts it.
 */
private fun formatAmount(amount: BigDecimal, currency: Currency, digits: Int): String =
    NumberFormat.getCurrencyInstance().apply {
        this.currency = currency.toJavaCurrency()
        minimumFractionDigits = digits
        maximumFractionDigits = digits
    }.format(amount)
