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
    @get:JvmName("getDate") val date: LocalDate,
    @get:JvmName("getSessionCount") val sessionCount: Int,
    @get:JvmName("getOpenSessionCount") val openSessionCount: Int,
    @get:JvmName("getOpeningFloat") val openingFloat: Money,
    @get:JvmName("getClosingActual") val closingActual: Money,
    @get:JvmName("getExpected") val expected: Money,
    @get:JvmName("getVariance") val variance: Money,
) {
    /** @return ISO-8601 string form of [date]. */
    fun toDateString(): Any = date.toString()
}
