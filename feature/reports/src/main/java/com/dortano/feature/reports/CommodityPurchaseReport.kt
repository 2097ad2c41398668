/*
 * Renders a commodity purchase report with period preset chips, date pickers shown only for a
 * custom period, and a scrollable table of purchases grouped by commodity. The report keeps no
 * state of its own: the dates and preset come from the caller, and every change goes back through
 * the setters. The table body comes from addGroupRows. It emits a tinted header row with each
 * commodity's summed weight and money, then one row per item, and ends with a single footer
 * totalling every row. Each unit price is money divided by weight at the currency's scale, and
 * becomes zero when the weight is zero.
 */
package com.dortano.feature.reports

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dortano.compose.components.DatePickerField
import com.dortano.compose.components.rememberScrollbarAdapter
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.endDateLabel
import com.dortano.compose.generated.resources.startDateLabel
import com.dortano.compose.util.scrollbarStyle
import com.dortano.core.common.value.Money
import com.dortano.core.common.value.Price
import com.dortano.core.common.value.Weight
import com.dortano.core.common.value.format
import com.dortano.core.common.value.scale
import com.dortano.core.data.reports.CommodityReportRow
import com.seanproctor.datatable.DataColumn
import com.seanproctor.datatable.DataTableScope
import com.seanproctor.datatable.TableRowScope
import com.seanproctor.datatable.material3.DataTable
import com.seanproctor.datatable.rememberDataTableState
import io.fluidsonic.currency.Currency
import androidx.compose.foundation.HorizontalScrollbar
import androidx.compose.foundation.VerticalScrollbar
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource

@Composable
fun CommodityPurchaseReport(
    commodityReports: List<CommodityReportRow>,
    currency: Currency,
    startDate: LocalDate,
    endDate: LocalDate,
    setStartDate: (LocalDate) -> Unit,
    setEndDate: (LocalDate) -> Unit,
    preset: ReportPeriod,
    setPreset: (ReportPeriod) -> Unit,
) {
    Column {
        FlowRow(
            modifier =
                Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 4.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            PresetChips(
                selected = preset,
                onSelect = setPreset,
            )
        }
        // The start and end dates are always passed in, but they can only be edited here while the
        // preset is Custom; with any other preset the pickers animate out of view.
        AnimatedVisibility(preset == ReportPeriod.Custom) {
            DatePickers(
                startDate = startDate,
                setStartDate = setStartDate,
                endDate = endDate,
                setEndDate = setEndDate,
            )
        }
        // Box stacks its children, so both scrollbars are drawn over the table and aligned to its
        // right and bottom edges.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The colour is read here in composable scope and handed down, because the
            // row-building functions below set the row background outside any composable context.
            val surfaceContainer = MaterialTheme.colorScheme.surfaceContainer
            val scale = currency.scale
            // One state object is shared by the table and both scrollbars, so each scrollbar
            // follows the table's own scroll offsets.
            val table = rememberDataTableState()
            DataTable(
                listOf(
                    DataColumn { Text(CommodityPurchaseReportText.commodity()) },
                    DataColumn(Alignment.CenterEnd) { Text(CommodityPurchaseReportText.weight()) },
                    DataColumn(Alignment.CenterEnd) { Text(CommodityPurchaseReportText.unitPrice()) },
                    DataColumn(Alignment.CenterEnd) { Text(CommodityPurchaseReportText.total()) },
                ),
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp),
                table,
            ) { addGroupRows(commodityReports, surfaceContainer, scale, currency) }
            VerticalScrollbar(
                rememberScrollbarAdapter(table.verticalScrollState),
                style = scrollbarStyle(),
                modifier = Modifier.fillMaxHeight().align(Alignment.CenterEnd),
            )
            HorizontalScrollbar(
                rememberScrollbarAdapter(table.horizontalScrollState),
                style = scrollbarStyle(),
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            )
        }
    }
}

@Composable
private fun PresetLabel(
    period: ReportPeriod,
) {
    Text(
        stringResource(period.label),
    )
}

@Composable
private fun PresetChips(
    selected: ReportPeriod,
    onSelect: (ReportPeriod) -> Unit,
) {
    // Emits one chip per entry of allPresets(). A click only reports the preset through onSelect,
    // so the highlighted chip changes only when the caller passes the new preset back in.
    allPresets().forEach { preset ->
        FilterChip(
            selected = selected == preset,
            onClick = { onSelect(preset) },
            label = { PresetLabel(preset) },
        )
    }
}

@Composable
private fun DatePickers(
    startDate: LocalDate,
    setStartDate: (LocalDate) -> Unit,
    endDate: LocalDate,
    setEndDate: (LocalDate) -> Unit,
) {
    Row(
        modifier = Modifier.padding(all = 16.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        // The picker reports null when no date is chosen; only real dates are forwarded
        DatePickerField(
            startDate,
            { if (it != null) setStartDate(it) },
            Res.string.startDateLabel,
        )
        Spacer(Modifier.width(16.dp))
        DatePickerField(
            endDate,
            { if (it != null) setEndDate(it) },
            Res.string.endDateLabel,
        )
    }
}

/**
 * Emits a commodity header row from totals the caller has already summed; only the name comes from
 * row. For example, items of 2 and 3 units of weight costing 10 and 20 give a weight of 5, a total
 * of 30, and a unit price of 30 / 5 = 6.
 */
private fun TableRowScope.addCommodityRow(
    color: Color,
    totalWeight: Weight,
    totalMoney: Money,
    scale: Int,
    row: CommodityReportRow,
    currency: Currency,
) {
    // Commodity header rows are drawn with the surface container colour
    backgroundColor = color
    cell {
        Text(
            row.commodityName,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    cell {
        Text(
            totalWeight.format(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    // A zero weight has no unit price
    val unitPrice = if (totalWeight.isZero()) Price.ZERO else totalMoney.divToPrice(totalWeight, scale)
    cell {
        Text(
            unitPrice.format(currency),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    cell {
        Text(
            totalMoney.format(currency),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Emits one item row, using the same zero-weight rule as the header for its unit price.
 */
private fun TableRowScope.addItemRow(
    row: CommodityReportRow,
    scale: Int,
    currency: Currency,
) {
    cell { Text(row.itemCode) }
    cell { Text(row.weight.format()) }
    cell {
        Text(
            (if (row.weight.isZero()) Price.ZERO else row.money.divToPrice(row.weight, scale)).format(currency),
        )
    }
    cell { Text(row.money.format(currency)) }
}

/**
 * Emits the footer row. It sums every row of the report across all commodities, even though its
 * label comes from subtotal().
 */
private fun TableRowScope.addTotalRow(
    rows: List<CommodityReportRow>,
    scale: Int,
    currency: Currency,
) {
    isFooter = true
    cell { Text(CommodityPurchaseReportText.subtotal()) }
    // Folding from ZERO makes an empty list yield zero weight and money, which then gives a zero
    // unit price.
    val totalWeight = rows.fold(Weight.ZERO) { acc, r -> acc + r.weight }
    val totalMoney = rows.fold(Money.ZERO) { acc, r -> acc + r.money }
    cell { Text(totalWeight.format()) }
    cell {
        Text(
            (if (totalWeight.isZero()) Price.ZERO else totalMoney.divToPrice(totalWeight, scale)).format(currency),
        )
    }
    cell { Text(totalMoney.format(currency)) }
}

/**
 * Expects rows with the same commodityName to be adjacent. A commodity split into two separate
 * runs gets two header rows, and each of them shows the totals of all its rows.
 */
private fun DataTableScope.addGroupRows(
    rows: List<CommodityReportRow>,
    color: Color,
    scale: Int,
    currency: Currency,
) {
    // Holds the previous row's commodity name, so a header is emitted only when the name changes.
    var prevName: String? = null
    rows.forEach { report ->
        // A header row with the commodity's totals precedes its first item row
        if (report.commodityName != prevName) {
            prevName = report.commodityName
            // The header totals are taken over the whole list, not just the current run of rows.
            val commRows = rows.filter { it.commodityName == prevName }
            val totalWeight = commRows.fold(Weight.ZERO) { acc, r -> acc + r.weight }
            val totalMoney = commRows.fold(Money.ZERO) { acc, r -> acc + r.money }
            row {
                addCommodityRow(color, totalWeight, totalMoney, scale, report, currency)
            }
        }
        row { addItemRow(report, scale, currency) }
    }
    // The footer is always added, so an empty report still shows a total row of zeros.
    row { addTotalRow(rows, scale, currency) }
}
