/*
 * Feeds till sessions to a DailyTotalsCollector wrapped around a collecting FlowCollector and
 * checks the per-day cash summaries it emits. The default time zone is set to America/Chicago
 * before each test and restored after, so the grouping by local opening day is tested away from
 * UTC. till() builds sessions from text amounts. collect() returns every list the collector emits,
 * so a test can check both what it emits and how often.
 */
package com.dortano.feature.admin

import com.dortano.core.common.value.Money
import com.dortano.core.model.till.TillSession
import java.math.BigDecimal
import kotlin.time.Instant
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class DailyTotalsCollectorTest {
    private val zone = java.util.TimeZone.getDefault()

    @Before
    fun chicago() = java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Chicago"))

    @After
    fun restore() = java.util.TimeZone.setDefault(zone)

    /**
     * A null amount stays null, as for a till that is still open.
     */
    private fun money(amount: String?) = amount?.let { Money(BigDecimal(it)) }

    private fun till(openedAt: String, float: String, closing: String?, variance: String?, discarded: Boolean = false) =
        TillSession(Uuid.random(), Instant.parse(openedAt), money(float)!!, money(closing), money(closing), money(variance), discarded)

    private fun collect(tills: List<TillSession>): List<List<DailyCashSummary>> {
        val emitted = mutableListOf<List<DailyCashSummary>>()
        // emit runs inside runBlocking, so every emission is in the list before collect returns.
        runBlocking { DailyTotalsCollector(FlowCollector { emitted += it }).emit(tills) }
        return emitted
    }

    @Test
    fun tillsAreGroupedByLocalOpeningDayNewestFirst() {
        val summaries = collect(
            listOf(
                // 03:00 UTC on the 15th is still the 14th in Chicago.
                till("2026-12-15T03:00:00Z", "100.00", "250.00", "-5.00"),
                till("2026-12-15T15:00:00Z", "50.00", "80.00", "0.00"),
                till("2026-12-15T16:00:00Z", "20.00", null, null),
                till("2026-12-15T17:00:00Z", "999.00", null, null, discarded = true),
            ),
        ).single()
        // In December Chicago is six hours behind UTC, so 15:00Z to 17:00Z fall on the 15th; the
        // newer day comes first.
        assertEquals(listOf(LocalDate(2026, 12, 15), LocalDate(2026, 12, 14)), summaries.map { it.date })
        val today = summaries.first()
        // The count includes the discarded till, for three sessions opened on the 15th.
        assertEquals(3, today.sessionCount)
        // The discarded till is neither open nor in the totals.
        assertEquals(1, today.openSessionCount)
        // 50.00 + 20.00 = 70.00, with the discarded till's 999.00 left out.
        assertEquals(Money(BigDecimal("70.00")), today.openingFloat)
        // Only the 15:00 till has a closing amount, and the open one adds nothing.
        assertEquals(Money(BigDecimal("80.00")), today.closingActual)
        assertEquals(Money(BigDecimal("0.00")), today.variance)
        val yesterday = summaries.last()
        // The 14th's single till is closed, and its -5.00 becomes that day's variance.
        assertEquals(0, yesterday.openSessionCount)
        assertEquals(Money(BigDecimal("-5.00")), yesterday.variance)
    }

    @Test
    fun anEmptyListEmitsAnEmptyList() {
        // An empty input still gives one emission, an empty list, rather than none.
        assertEquals(listOf(emptyList<DailyCashSummary>()), collect(emptyList()))
    }
}
