/*
 * Renders the report tables with Compose's test rule and finds their cells by the text they show.
 * The commodity table test traces how rows are grouped by commodity, with a header per commodity
 * and a subtotal over all rows, and how the average price per pound is derived. The summaries test
 * drives the report through a state value to see the loading text replaced by one row per summary.
 */
package com.dortano.feature.reports

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.dortano.core.common.value.Money
import com.dortano.core.common.value.Weight
import com.dortano.core.data.reports.CommodityReportRow
import com.dortano.core.data.reports.PurchaseSummary
import com.dortano.core.data.reports.ReportGrouping
import io.fluidsonic.currency.Currency
import java.math.BigDecimal
import java.util.Locale
import kotlinx.datetime.LocalDate
import org.junit.Rule
import org.junit.Test

class ReportTablesTest {
    @get:Rule
    val rule = createComposeRule()

    private val usd = Currency.forCode("USD")
    private val day = LocalDate(2026, 12, 1)

    /**
     * Expected texts such as $400.00 and 150 lb are in US format, so the default locale is set
     * before any content is composed.
     */
    init {
        Locale.setDefault(Locale.US)
    }

    /**
     * Pounds and amounts are given as text, so BigDecimal keeps them exact.
     */
    private fun row(commodity: String, item: String, pounds: String, amount: String) =
        CommodityReportRow(commodity, item, Weight(BigDecimal(pounds)), Money(BigDecimal(amount)))

    @Test
    fun tallyTableHasAHeaderPerCommodityItemRowsAndASubtotal() {
        val rows = listOf(
            row("Aluminum", "AL-1", "200", "100.00"),
            row("Copper", "CU-1", "100", "300.00"),
            row("Copper", "CU-2", "50", "100.00"),
        )
        rule.setContent {
            // The start and end dates are the same day, and the lambdas do nothing because no test
            // here acts on them.
            CommodityPurchaseReport(rows, usd, day, day, {}, {}, ReportPeriod.ThisMonth, {})
        }
        rule.onNodeWithText("Avg price per lb").assertExists()
        // Copper's header sums its two items: 150 lb for $400.00, $2.67 a pound.
        rule.onNodeWithText("Copper").assertExists()
        rule.onNodeWithText("150 lb").assertExists()
        rule.onNodeWithText("$2.67").assertExists()
        rule.onNodeWithText("$400.00").assertExists()
        rule.onNodeWithText("CU-1").assertExists()
        // CU-1's own price per pound is 300.00 / 100 = 3.00.
        rule.onNodeWithText("$3.00").assertExists()
        // Aluminum's one item gives its header the same figures.
        rule.onAllNodesWithText("200 lb").assertCountEquals(2)
        rule.onAllNodesWithText("$0.50").assertCountEquals(2)
        // The subtotal covers every row.
        rule.onNodeWithText("Subtotal").assertExists()
        // All three rows make 200 + 100 + 50 = 350 lb for 500.00, so 500 / 350 = 1.428... shows as
        // $1.43.
        rule.onNodeWithText("350 lb").assertExists()
        rule.onNodeWithText("$1.43").assertExists()
        rule.onNodeWithText("$500.00").assertExists()
    }

    @Test
    fun summariesShowLoadingUntilTheReportThenOneRowPerSummary() {
        // The report is held in Compose state, so assigning it below recomposes the content; null
        // stands for a report not yet loaded.
        var report by mutableStateOf<List<PurchaseSummary>?>(null)
        rule.setContent {
            PurchaseSummaries(
                report, usd, day, day, {}, {}, null, {}, ReportGrouping.Month, {}, ReportPeriod.Past12Months, {},
            )
        }
        rule.onNodeWithText("Loading report...").assertExists()
        // Two summaries should give two rows, each with its label and amount.
        report = listOf(
            PurchaseSummary("2026-11", "Nov 2026", "3 purchases", Money(BigDecimal("12.50"))),
            PurchaseSummary("2026-12", "Dec 2026", "1 purchase", Money(BigDecimal("7.25"))),
        )
        // This lets the recomposition caused by the new report finish before the texts are
        // checked.
        rule.waitForIdle()
        rule.onNodeWithText("Loading report...").assertDoesNotExist()
        rule.onNodeWithText("Nov 2026").assertExists()
        rule.onNodeWithText("$12.50").assertExists()
        rule.onNodeWithText("Dec 2026").assertExists()
        rule.onNodeWithText("$7.25").assertExists()
    }
}
