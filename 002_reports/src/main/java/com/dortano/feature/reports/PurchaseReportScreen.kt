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
import com.dortano.compose.components.ReportTitleBar
import com.dortano.compose.generated.resources.Res as ComposeRes
import com.dortano.compose.generated.resources.locationLabel
import com.dortano.compose.generated.resources.noDataLabel
import com.dortano.compose.generated.resources.purchaseReportsTitle
import com.dortano.compose.util.LocalAccount
import com.dortano.feature.reports.resources.Res
import com.dortano.feature.reports.resources.allLocationsLabel
import com.dortano.feature.reports.resources.chartsTabLabel
import com.dortano.feature.reports.resources.summariesTabLabel
import com.dortano.feature.reports.resources.talliesTabLabel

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
    val selectedLocationId by viewModel.selectedLocationId.collectAsState()
    // Null both when no location is selected and when the selected id matches none of the loaded
    // locations; either way the list shows the leading "all locations" entry as selected.
    val selectedLocations = locations.find { it.id == selectedLocationId }
    // The index follows the order of tabTitles and the branches of the when below, so all three
    // must change together. rememberSaveable keeps the tab across configuration changes.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        ReportTitleBar(
            stringResource(ComposeRes.string.purchaseReportsTitle),
            railState,
            suiteType,
        )
        // The picker appears only with two or more locations. Locations start as an empty list, so
        // it stays hidden until the first emission arrives.
        if (locations.size > 1) {
            // The leading null entry stands for all locations
            val allLocations = listOf(null) + locations
            ReportLocationList(
                selectedLocations,
                allLocations,
                stringResource(ComposeRes.string.locationLabel),
                { location -> viewModel.setLocationId(location?.id) },
                Modifier.fillMaxWidth().padding(16.dp, 4.dp),
                labelFor = { it?.name ?: stringResource(Res.string.allLocationsLabel) },
            )
        }
        PrimaryTabRow(selectedTab) {
            val tabTitles = listOf(
                stringResource(Res.string.summariesTabLabel),
                stringResource(Res.string.talliesTabLabel),
                stringResource(Res.string.chartsTabLabel),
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
        // There is no else branch, so an index outside 0..2 leaves the area below the tabs empty.
        when (selectedTab) {
            0 -> {
                // Each branch collects its flows only while its tab is shown, so switching tabs
                // starts and stops those collections. Summaries start as null until the first
                // emission.
                val summaries by viewModel.summaries.collectAsState(null)
                val paymentMethod by viewModel.paymentMethod.collectAsState()
                val grouping by viewModel.grouping.collectAsState()
                val presetPeriod by viewModel.preset.collectAsState()
                val startDate by viewModel.summariesStartDate.collectAsState()
                val endDate by viewModel.summariesEndDate.collectAsState()
                CommodityPurchaseReport(
                    summaries,
                    account.currency,
                    startDate,
                    endDate,
                    viewModel::setSummariesStartDate,
                    viewModel::setSummariesEndDate,
                    paymentMethod,
                    viewModel::setPaymentMethod,
                    grouping,
                    viewModel::setGrouping,
                    presetPeriod,
                    viewModel::setPreset,
                )
            }
            1 -> {
                // Tallies start as an empty list rather than null, so this tab has no separate
                // loading state.
                val tallies by viewModel.tallies.collectAsState(emptyList())
                val startDate by viewModel.talliesStartDate.collectAsState()
                val endDate by viewModel.talliesEndDate.collectAsState()
                val presetPeriod by viewModel.talliesPreset.collectAsState()
                CommodityTallyReport(
                    tallies,
                    account.currency,
                    startDate,
                    endDate,
                    viewModel::setTalliesStartDate,
                    viewModel::setTalliesEndDate,
                    presetPeriod,
                    viewModel::setTalliesPreset,
                )
            }
            2 -> {
                val chartCounts by viewModel.chartData.collectAsState(null)
                val commodities by viewModel.commodities.collectAsState(emptyList())
                val categories by viewModel.categories.collectAsState(emptyList())
                // ChartSource.All is shown until the flow first emits.
                val chartSource by viewModel.chartSource.collectAsState(ChartSource.All)
                // A null value, whether before the first emission or emitted later, shows the
                // no-data label instead of the chart.
                if (chartCounts != null) {
                    val dataType by viewModel.dataType.collectAsState()
                    PurchaseChart(
                        chartCounts!!,
                        account.currency,
                        dataType,
                        viewModel::setDataType,
                        chartSource,
                        commodities,
                        viewModel::setCommodityId,
                        categories,
                        viewModel::setCategoryId,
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
