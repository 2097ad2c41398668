/*
 * Draws the purchase report screen: a top bar, an optional location picker, and a row of three
 * tabs whose selected index decides which report body is composed below. Every report value comes
 * from PurchaseReportViewModel flows collected into Compose state, and every user change goes back
 * through the view model's setters. The view model therefore holds all filters, and the screen
 * itself keeps only the tab index. Each tab collects its own flows inside its when branch, so
 * those collections stop when the tab leaves composition.
 */
package com.dortano.feature.reports

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Text
import androidx.compose.material3.WideNavigationRailState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dortano.compose.components.ReportLocationList
import com.dortano.compose.components.ScreenTopBar
import com.dortano.compose.generated.resources.Res as ComposeRes
import com.dortano.compose.generated.resources.locationLabel
import com.dortano.compose.generated.resources.noDataLabel
import com.dortano.compose.generated.resources.purchaseReportsTitle
import com.dortano.compose.util.LocalAccount
import com.dortano.feature.reports.strings.Strings
import com.dortano.feature.reports.strings.all_locations_label
import com.dortano.feature.reports.strings.charts_tab_label
import com.dortano.feature.reports.strings.summaries_tab_label
import com.dortano.feature.reports.strings.tallies_tab_label

import kotlin.uuid.ExperimentalUuidApi

import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalUuidApi::class)
@Composable
fun PurchaseReportScreen(
    viewModel: PurchaseReportViewModel,
    railState: WideNavigationRailState,
    suiteType: NavigationSuiteType,
) {
    val account = LocalAccount.current
    val locations by viewModel.locations.collectAsState(emptyList())
    val selectedLocationId by viewModel.locationIdFlow.collectAsState()
    // When no location has the selected id, for example while the list is still empty or when the
    // id is null, find returns null. The picker then shows that null as its leading all-locations
    // entry.
    val selectedLocation = locations.find { it.id == selectedLocationId }
    // rememberSaveable keeps the tab index across configuration changes and saved-state
    // restoration. Index 0 is the summaries tab, and the indices follow the order of tabTitles and
    // the when branches below.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        ScreenTopBar(
            stringResource(ComposeRes.string.purchaseReportsTitle),
            railState,
            suiteType,
        )
        // The picker appears only with two or more locations, since one location leaves nothing to
        // choose. The view model's selected id is left as it is either way.
        if (locations.size > 1) {
            // The leading null entry stands for all locations
            val allLocations = listOf(null) + locations
            // The callback passes location?.id, so picking the leading null entry sends a null id
            // to the view model.
            ReportLocationList(
                selectedLocation,
                allLocations,
                stringResource(ComposeRes.string.locationLabel),
                { location -> viewModel.setLocationId(location?.id) },
                Modifier.fillMaxWidth().padding(16.dp, 4.dp),
                getReportName = { it?.name ?: stringResource(Strings.Accessor.all_locations_label) },
            )
        }
        PrimaryTabRow(selectedTab) {
            // The order of this list fixes tab indices 0, 1 and 2, which the when below relies on.
            // Reordering titles without reordering the branches would show the wrong report under
            // a tab.
            val tabTitles = listOf(
                stringResource(Strings.Accessor.summaries_tab_label),
                stringResource(Strings.Accessor.tallies_tab_label),
                stringResource(Strings.Accessor.charts_tab_label),
            )
            tabTitles.forEachIndexed { index, text ->
                Tab(
                    selected = index == selectedTab,
                    onClick = { selectedTab = index },
                    text = {
                        Text(
                            text,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                )
            }
        }
        // There is no else branch, so an index outside 0..2 would render nothing under the tabs.
        when (selectedTab) {
            0 -> {
                // Summaries start as null until the first emission, so PurchaseSummaries must
                // accept a missing result.
                val summaries by viewModel.reportRows.collectAsState(null)
                val paymentMethod by viewModel.paymentMethodFlow.collectAsState()
                val grouping by viewModel.groupingFlow.collectAsState()
                val presetPeriod by viewModel.periodFlow.collectAsState()
                // This tab reads the year range flows, while the tallies tab reads separate month
                // range flows. Each tab therefore keeps its own period.
                val startDate by viewModel.yearFromFlow.collectAsState()
                val endDate by viewModel.yearToFlow.collectAsState()
                PurchaseSummaries(
                    summaries,
                    account.currency,
                    startDate,
                    endDate,
                    viewModel::setYearFrom,
                    viewModel::setYearTo,
                    paymentMethod,
                    viewModel::setPaymentMethod,
                    grouping,
                    viewModel::setGrouping,
                    presetPeriod,
                    viewModel::setPeriod,
                )
            }
            1 -> {
                // Tallies default to an empty list rather than null, so the tallies report has no
                // separate loading state.
                val tallies by viewModel.counts.collectAsState(emptyList())
                val startDate by viewModel.monthFromFlow.collectAsState()
                val endDate by viewModel.monthToFlow.collectAsState()
                val presetPeriod by viewModel.monthPeriodFlow.collectAsState()
                CommodityPurchaseReport(
                    tallies,
                    account.currency,
                    startDate,
                    endDate,
                    viewModel::setMonthFrom,
                    viewModel::setMonthTo,
                    presetPeriod,
                    viewModel::setMonthPeriod,
                )
            }
            2 -> {
                val chartSeries by viewModel.chartSeries.collectAsState(null)
                val commodities by viewModel.commodities.collectAsState(emptyList())
                val categories by viewModel.categories.collectAsState(emptyList())
                // AnyMaterial is shown until the flow first emits.
                val chartSource by viewModel.chartSelectionFlow.collectAsState(ReportMaterial.AnyMaterial)
                // Both the initial null and any null emission lead to the no-data label. The data
                // type flow is collected only when a series exists.
                if (chartSeries != null) {
                    val dataType by viewModel.chartDataTypeFlow.collectAsState()
                    // chartSeries is a delegated property, so the null check above cannot
                    // smart-cast it, and !! restates the non-null result of that check.
                    PurchaseChart(
                        chartSeries!!,
                        account.currency,
                        dataType,
                        viewModel::setChartDataType,
                        chartSource,
                        commodities,
                        viewModel::selectCommodity,
                        categories,
                        viewModel::selectCategory,
                    )
                } else {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        Text(
                            stringResource(ComposeRes.string.noDataLabel),
                            Modifier.align(Alignment.Center),
                        )
                    }
                }
            }
        }
    }
}
