/*
 * Checks that Money and Weight divide, add and format as expected under a US locale, including
 * rounding to a currency's scale.
 */
package com.dortano.core.common.value

import io.fluidsonic.currency.Currency
import java.math.BigDecimal
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class MoneyTest {
    /**
     * Formatting follows the default locale, so it is set before each test.
     */
    @Before
    fun usLocale() {
        Locale.setDefault(Locale.US)
    }

    @Test
    fun moneyPerWeightRoundsHalfUpAtTheCurrencyScale() {
        val usd = Currency.forCode("USD")
        // 400.00 / 150 = 2.666…, which rounds to 2.67 at USD's scale of 2.
        val price = Money(BigDecimal("400.00")).divToPrice(Weight(BigDecimal("150")), usd.scale)
        assertEquals("$2.67", price.format(usd))
        val yen = Currency.forCode("JPY")
        assertEquals(0, yen.scale)
        // At JPY's scale of 0, the same division rounds to 3.
        assertEquals("¥3", Money(BigDecimal("400")).divToPrice(Weight(BigDecimal("150")), yen.scale).format(yen))
        assertEquals("$1,234.50", Money.fromDouble(1234.5).format(usd))
        assertEquals("1,250.5 lb", (Weight(BigDecimal("1000.25")) + Weight(BigDecimal("250.25"))).format())
    }
}
