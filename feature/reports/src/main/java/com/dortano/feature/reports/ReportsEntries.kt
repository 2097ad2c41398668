/*
 * Registers the Reports route with a Navigation 3 entry provider and shows the purchase report
 * screen for it. The entry keys its content with DefaultContentKeyFunction and has an empty
 * metadata map. Its content gets a PurchaseReportViewModel from Metro's metroViewModel and passes
 * it to PurchaseReportScreen with the rail state and suite type unchanged.
 */
package com.dortano.feature.reports

import androidx.compose.material3.WideNavigationRailState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.EntryProviderScope
import com.dortano.compose.navigation.Route
import dev.zacsweers.metrox.viewmodel.metroViewModel

fun EntryProviderScope<Route>.reportsEntries(
    railState: WideNavigationRailState,
    suiteType: NavigationSuiteType,
) {
    entry<Route.Reports>(
        DefaultContentKeyFunction,
        emptyMap(),
    ) {
        reportsContent(
            railState = railState,
            suiteType = suiteType,
        )
    }
}

@Composable
private fun reportsContent(
    railState: WideNavigationRailState,
    suiteType: NavigationSuiteType,
) {
    val vm: PurchaseReportViewModel = metroViewModel()
    PurchaseReportScreen(
        viewModel = vm,
        railState = railState,
        suiteType = suiteType,
    )
}
