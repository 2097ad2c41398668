/*
 * Turns each emitted list of till sessions into per-day cash summaries and forwards them to the
 * wrapped collector. The summaries are sorted newest day first. Every list is regrouped from
 * scratch, so no totals carry over between emissions, and an empty list gives an empty summary
 * list.
 */
package com.dortano.feature.admin

import com.dortano.core.common.value.Money
import com.dortano.core.model.till.TillSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

// Groups tills by the local day they were opened and emits one summary per day.
class DailyTotalsCollector(
    private val downstream: FlowCollector<List<DailyCashSummary>>,
) : FlowCollector<List<TillSession>> {
    override suspend fun emit(value: List<TillSession>) {
        // The zone is read on each emission, so a change of device zone can move a till to a
        // different day on the next list.
        val zone = TimeZone.currentSystemDefault()
        downstream.emit(
            value.groupBy { it.openedAt.toLocalDateTime(zone).date }
                .map { (date, dayTills) ->
                    val open = dayTills.filter { !it.isDiscarded }
                    // sessionCount counts every till for the day, discarded ones included, while
                    // all other figures use only the non-discarded ones, and a missing amount adds
                    // zero. For example, three tills with one discarded and one unclosed give
                    // sessionCount 3 and openSessionCount 1.
                    DailyCashSummary(
                        date = date,
                        sessionCount = dayTills.size,
                        openSessionCount = open.count { it.closingActualCash == null },
                        openingFloat = open.fold(Money.ZERO) { acc, t -> acc + t.openingFloat },
                        closingActual = open.fold(Money.ZERO) { acc, t ->
                            acc + (t.closingActualCash ?: Money.ZERO)
                        },
                        expected = open.fold(Money.ZERO) { acc, t ->
                            acc + (t.expectedClosing ?: Money.ZERO)
                        },
                        variance = open.fold(Money.ZERO) { acc, t ->
                            acc + (t.variance ?: Money.ZERO)
                        },
                    )
                }
                .sortedWith(DailySummaryComparator()),
        )
    }
}
