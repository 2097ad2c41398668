// Stand-in for the io.fluidsonic.currency library, which no registry serves here: a small class
// over java.util.Currency with only the members this program calls.
package io.fluidsonic.currency

/** An ISO 4217 currency. */
class Currency private constructor(private val currency: java.util.Currency) {

    /** The ISO 4217 code, such as USD. */
    val code: String get() = currency.currencyCode

    /** The number of digits after the decimal point in the currency's usual amounts. */
    val defaultFractionDigits: Int get() = currency.defaultFractionDigits

    /** The underlying JDK currency, for formatting. */
    fun toJavaCurrency(): java.util.Currency = currency

    override fun equals(other: Any?): Boolean = other is Currency && other.currency == currency

    override fun hashCode(): Int = currency.hashCode()

    override fun toString(): String = code

    companion object {
        /** The currency with the given ISO 4217 code; throws for an unknown code. */
        fun forCode(code: String): Currency = Currency(java.util.Currency.getInstance(code))
    }
}
