/*
 * Draws the purchase report screen from the top down: a grouping selector, period chips for that
 * grouping, date pickers for a custom range, a payment method chooser and then the summary rows.
 * The caller owns all state: each control shows the value passed in and reports changes only
 * through its setter, so nothing changes on screen until the caller recomposes with new values.
 */
package com.dortano.feature.reports

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.anyPaymentMethod
import com.dortano.compose.generated.resources.endDateLabel
import com.dortano.compose.generated.resources.paymentMethodLabel
import com.dortano.compose.generated.resources.startDateLabel
import com.dortano.compose.components.DatePickerField
import com.dortano.compose.components.ReportLocationList
import com.dortano.compose.components.LazyList
import com.dortano.core.data.reports.PurchaseSummary
import com.dortano.core.data.reports.ReportGrouping
import com.dortano.core.model.PaymentMethod
import com.dortano.feature.reports.strings.Strings
import com.dortano.feature.reports.strings.report_loading_message

import kotlinx.datetime.LocalDate

import org.jetbrains.compose.resources.stringResource

@Composable
internal fun PurchaseSummaries(
	report: List<PurchaseSummary>?,
	currency: io.fluidsonic.currency.Currency,
	startDate: LocalDate,
	endDate: LocalDate,
	setStartDate: (LocalDate) -> Unit,
	setEndDate: (LocalDate) -> Unit,
	paymentMethod: PaymentMethod?,
	setPaymentMethod: (PaymentMethod?) -> Unit,
	grouping: ReportGrouping,
	setGrouping: (ReportGrouping) -> Unit,
	preset: ReportPeriod,
	setPreset: (ReportPeriod) -> Unit,
) {
	Column {
		// itemShape takes the button's index and the entry count, so the outer corners are rounded
		// only on the first and last of the buttons.
		SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
			ReportGrouping.entries.forEachIndexed { index, entry ->
				SegmentedButton(
					selected = grouping == entry,
					onClick = { setGrouping(entry) },
					shape = SegmentedButtonDefaults.itemShape(index, ReportGrouping.entries.size),
				) {
					Text(stringResource(groupingLabel(entry)))
				}
			}
		}

		FlowRow(
			modifier = Modifier.padding(horizontal = 8.dp),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
		) {
			// The chips come from presetsFor(grouping), so switching grouping can drop the current
			// preset from the row; no chip is then selected until one is tapped.
			presetsFor(grouping).forEach { entry ->
				FilterChip(
					selected = preset == entry,
					onClick = { setPreset(entry) },
					label = { Text(stringResource(entry.label)) },
				)
			}
		}

		// The date pickers are only shown for a custom range
		AnimatedVisibility(preset == ReportPeriod.Custom) {
			FlowRow(
				modifier = Modifier.padding(8.dp),
				horizontalArrangement = Arrangement.spacedBy(8.dp),
			) {
				// A null date from a picker is dropped, so the previous date stays; nothing here
				// checks that the start comes before the end.
				DatePickerField(
					startDate,
					{ date -> if (date != null) setStartDate(date) },
					Res.string.startDateLabel,
				)
				DatePickerField(
					endDate,
					{ date -> if (date != null) setEndDate(date) },
					Res.string.endDateLabel,
				)
			}
		}

		FlowRow(
			modifier = Modifier.padding(8.dp),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
		) {
			ReportLocationList(
				paymentMethod,
				// A null entry stands for any payment method
				listOf<PaymentMethod?>(null) + listOf(PaymentMethod.Cash, PaymentMethod.Check),
				stringResource(Res.string.paymentMethodLabel),
				{ setPaymentMethod(it) },
				getReportName = {
					it?.toString()?.replaceFirstChar { c -> c.uppercase() }
						?: stringResource(Res.string.anyPaymentMethod)
				},
			)
		}

		Spacer(Modifier.height(16.dp))

		// Only a null report shows the loading text; an empty list shows an empty list with no
		// message.
		if (report == null) Text(stringResource(Strings.Accessor.report_loading_message))
		else {
			LazyList {
				// Keying by id keeps each row tied to its summary across updates, so ids must be
				// unique within one report.
				items(report, key = { it.id }) { summary ->
					ListItem(
						headlineContent = { Text(summary.name) },
						supportingContent = { Text(summary.description) },
						trailingContent = { Text(summary.total.format(currency)) },
					)
				}
			}
		}
	}
}
