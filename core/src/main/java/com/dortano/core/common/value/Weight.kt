/*
 * Wraps pound weights in BigDecimal and adds them. format uses locale grouping and at most two
 * decimals, so 3 prints as "3 lb" and 0.125 rounds half-even to "0.12 lb".
 */
package com.dortano.core.common.value

import java.math.BigDecimal
import java.text.DecimalFormat

/** A weight in pounds. */
@JvmInline
value class Weight(val pounds: BigDecimal) {
    operator fun plus(other: Weight): Weight = Weight(pounds + other.pounds)

    /**
     * signum, not equality, so 0.00 counts as zero.
     */
    fun isZero(): Boolean = pounds.signum() == 0

    fun toDouble(): Double = pounds.toDouble()

    companion object {
        val ZERO = Weight(BigDecimal.ZERO)
    }
}

/** The weight in pounds with up to two decimals, such as "1,250.5 lb". */
fun Weight.format(): String = DecimalFormat("#,##0.##").format(pounds) + " lb"
