package com.dortano.feature.admin

import com.dortano.core.common.value.Money
import kotlinx.datetime.LocalDate

/**
 * Aggregated daily cash totals for a single local calendar [date].
 *
 * Emitted by [com.dortano.feature.admin.DailyCashViewModel].
 *
 * @property date Local calendar date the totals represent.
 * @property sessionCount Number of sessions reported for that date.
 * @property openSessionCount Number of sessions still open on that date.
 * @property openingFloat Opening float total.
 * @property closingActual Counted/actual closing total.
 * @property expected Expected total.
 * @property variance Variance total.
 */
data class DailyCashSummary(
    val date: LocalDate,
    val sessionCount: Int,
    val openSessionCount: Int,
    val openingFloat: Money,
    val closingActual: Money,
    val expected: Money,
    val variance: Money,
) {
    /** @return ISO-8601 string form of [date]. */
    fun toDateString(): String = date.toString()
}
