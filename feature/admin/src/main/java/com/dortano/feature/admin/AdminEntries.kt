/*
 * Adds the admin section's destinations to a Navigation 3 entry provider. Each route gets its key
 * function, the shared slide transitions and a screen whose view model comes from metroViewModel.
 * Screens move on only by calling navigate with a route or navigateBack, so the back stack itself
 * stays with the caller. Only the admin screen receives the rail state and suite type.
 */
package com.dortano.feature.admin

import androidx.compose.material3.WideNavigationRailState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.ui.NavDisplay
import com.dortano.compose.navigation.Route
import dev.zacsweers.metrox.viewmodel.metroViewModel

/** Slides forward on a push, back on a pop and with a predictive back gesture. */
private val slideTransitions = NavDisplay.transitionSpec(ForwardSlideTransition) +
    NavDisplay.popTransitionSpec(BackSlideTransition) +
    NavDisplay.predictivePopTransitionSpec(BackSlideIndexedTransition)

/** Registers the admin destinations; [navigate] pushes a route, [navigateBack] pops one. */
fun EntryProviderScope<Route>.adminEntries(
    railState: WideNavigationRailState,
    suiteType: NavigationSuiteType,
    navigate: (Route) -> Unit,
    navigateBack: () -> Unit,
) {
    // slideTransitions is one merged metadata map shared by every entry, so all admin screens
    // slide the same way on push, pop and predictive back.
    entry<Route.Admin>(AdminKeyFunction, slideTransitions) {
        AdminScreen(
            viewModel = metroViewModel(),
            navigateToDailyCash = { navigate(Route.DailyCashSummary) },
            navigateToSessions = { navigate(Route.Sessions) },
            navigateToTicket = { navigate(Route.Ticket(it)) },
            railState = railState,
            suiteType = suiteType,
        )
    }
    entry<Route.DailyCashSummary>(DailyCashSummaryKeyFunction, slideTransitions) {
        DailyCashSummaryScreen(metroViewModel(), navigateBack)
    }
    entry<Route.Status>(ContentKeys, slideTransitions) {
        // Status is the one screen here that leads to both change lists, pushing FailedChanges or
        // PendingChanges on top of itself.
        StatusScreen(
            viewModel = metroViewModel(),
            navigateBack = navigateBack,
            viewFailedChanges = { navigate(Route.FailedChanges) },
            viewPendingChanges = { navigate(Route.PendingChanges) },
        )
    }
    entry<Route.FailedChanges>(FailedChangesKeyFunction, slideTransitions) {
        FailedChangesScreen(metroViewModel(), navigateBack)
    }
    entry<Route.PendingChanges>(PendingChangesKeyFunction, slideTransitions) {
        PendingChangesScreen(metroViewModel(), navigateBack)
    }
}
