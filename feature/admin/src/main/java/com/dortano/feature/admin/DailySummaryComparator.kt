/*
 * Orders summaries by date, descending, because the arguments are passed to compareValues in
 * swapped order.
 */
package com.dortano.feature.admin

import kotlin.comparisons.compareValues

// Newest day first.
class DailySummaryComparator : Comparator<DailyCashSummary> {
    override fun compare(a: DailyCashSummary, b: DailyCashSummary) = compareValues(b.date, a.date)
}
