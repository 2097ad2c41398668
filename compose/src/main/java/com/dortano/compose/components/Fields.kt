/*
 * Filter and date controls for report screens. ReportLocationList is the generic piece: a button
 * labelled with the current choice opens a dropdown, and a pick closes the menu and passes the
 * choice up. It keeps only the open flag, while the caller owns the selection. The commodity and
 * category filters wrap it, put a leading null entry meaning any, and map the picked item back to
 * its id. DatePickerField opens a dialog and converts between LocalDate and the picker's
 * millisecond values.
 */
package com.dortano.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.anyCategory
import com.dortano.compose.generated.resources.anyCommodity
import com.dortano.compose.generated.resources.cancelLabel
import com.dortano.compose.generated.resources.categoryLabel
import com.dortano.compose.generated.resources.commodityLabel
import com.dortano.compose.generated.resources.okLabel
import com.dortano.core.model.Category
import com.dortano.core.model.CategoryId
import com.dortano.core.model.Commodity
import com.dortano.core.model.CommodityId
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/** A labelled button showing [selectedReport]; it opens a menu of [reports] to pick from. */
@Composable
fun <T> ReportLocationList(
    selectedReport: T,
    reports: List<T>,
    label: String,
    setReport: (T) -> Unit,
    modifier: Modifier = Modifier,
    getReportName: @Composable (T) -> String,
) {
    // Only whether the menu is open lives here; the selection comes in as selectedReport and goes
    // out through setReport.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        OutlinedButton(onClick = { expanded = true }) { Text("$label: ${getReportName(selectedReport)}") }
        DropdownMenu(expanded, onDismissRequest = { expanded = false }) {
            // Each item is named by the same function as the button label, so the menu and the
            // label always agree.
            reports.forEach { item ->
                DropdownMenuItem(
                    text = { Text(getReportName(item)) },
                    onClick = {
                        expanded = false
                        setReport(item)
                    },
                )
            }
        }
    }
}

/** Picks one commodity, or none for any commodity. */
@Composable
fun CommodityFilter(commodities: List<Commodity>, commodityId: CommodityId?, setCommodityId: (CommodityId?) -> Unit) {
    // A null id, or an id that matches no commodity, finds null, so the button shows the
    // any-commodity text. Picking the null entry passes a null id, which clears the filter. For
    // example, with [Copper, Steel] the menu lists any, Copper and Steel.
    ReportLocationList(
        commodities.find { it.id == commodityId },
        listOf(null) + commodities,
        stringResource(Res.string.commodityLabel),
        { setCommodityId(it?.id) },
        getReportName = { it?.name ?: stringResource(Res.string.anyCommodity) },
    )
}

/** Picks one category, or none for any category. */
@Composable
fun CategoryFilter(categories: List<Category>, categoryId: CategoryId?, setCategoryId: (CategoryId?) -> Unit) {
    // Uses the same scheme as CommodityFilter, over categories.
    ReportLocationList(
        categories.find { it.id == categoryId },
        listOf(null) + categories,
        stringResource(Res.string.categoryLabel),
        { setCategoryId(it?.id) },
        getReportName = { it?.name ?: stringResource(Res.string.anyCategory) },
    )
}

/** A labelled button showing [date]; it opens a date picker whose pick goes to [onDateChange]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerField(date: LocalDate, onDateChange: (LocalDate?) -> Unit, label: StringResource) {
    var open by remember { mutableStateOf(false) }
    OutlinedButton(onClick = { open = true }) { Text("${stringResource(label)}: $date") }
    // The picker state lives only while the dialog is open, so each opening starts at the current
    // date.
    if (open) {
        // The picker works in UTC milliseconds at the start of the day.
        val state = rememberDatePickerState(date.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds())
        DatePickerDialog(
            onDismissRequest = { open = false },
            confirmButton = {
                TextButton(onClick = {
                    open = false
                    onDateChange(state.selectedDateMillis?.let { Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.UTC).date })
                }) { Text(stringResource(Res.string.okLabel)) }
            },
            dismissButton = { TextButton(onClick = { open = false }) { Text(stringResource(Res.string.cancelLabel)) } },
        ) { DatePicker(state) }
    }
}
