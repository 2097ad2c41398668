/*
 * Builds the window's content from an AppGraph. It polls the account store until the signed-in
 * account exists, and shows a waiting message until then. It then provides that account, the
 * graph's view-model factory and one view-model store to every screen below. Destinations keeps a
 * back stack of routes: its first entry is the top destination picked on the rail, and NavDisplay
 * shows its last entry. Screens push and pop through the navigate and navigateBack lambdas, and
 * top-level screens receive the rail state and a suite type so their bars can toggle the rail.
 */
package com.dortano.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.WideNavigationRail
import androidx.compose.material3.WideNavigationRailItem
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.material3.WideNavigationRailValue
import androidx.compose.material3.rememberWideNavigationRailState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.admin_title
import com.dortano.compose.generated.resources.purchaseReportsTitle
import com.dortano.compose.navigation.Route
import com.dortano.compose.util.LocalAccount
import com.dortano.core.model.Account
import com.dortano.feature.admin.adminEntries
import com.dortano.feature.admin.strings.StringAccessors
import com.dortano.feature.admin.strings.status_title
import com.dortano.feature.reports.reportsEntries
import dev.zacsweers.metrox.viewmodel.LocalMetroViewModelFactory
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource

/** The window's content: a rail of the top destinations beside the back stack of routes. */
@Composable
fun App(graph: AppGraph) {
    // The account arrives with the first sync on a new database.
    val account by produceState<Account?>(null, graph) {
        // Polls once a second until a row is found. getOrNull turns a failed lookup into null, so
        // an error is retried the same way as a missing row. Once an account is set the loop ends
        // for good, so later edits to the account are not reloaded here. Passing a different graph
        // restarts the producer, since graph is its key.
        while (value == null) {
            value = graph.accounts.getAccount(graph.accountId.value).getOrNull()
            if (value == null) delay(1.seconds)
        }
    }
    // One store for the whole window, kept across recompositions so view models outlive the
    // screens that use them. The effect below clears the store, and with it every view model, when
    // App leaves the composition.
    val viewModels = remember { object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() } }
    DisposableEffect(viewModels) { onDispose { viewModels.viewModelStore.clear() } }
    MaterialTheme {
        Surface(Modifier.fillMaxSize()) {
            val current = account
            // Nothing under the provider is composed until the account exists, so every screen can
            // read LocalAccount without a null check.
            if (current == null) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("Waiting for the account to sync...") }
            } else {
                CompositionLocalProvider(
                    LocalAccount provides current,
                    LocalMetroViewModelFactory provides graph.viewModelFactory,
                    LocalViewModelStoreOwner provides viewModels,
                ) { Destinations(graph) }
            }
        }
    }
}

@Composable
private fun Destinations(graph: AppGraph) {
    // Starts on Admin and is never left empty: navigateBack keeps the last entry, and a rail click
    // clears and then adds. So first() below always finds an entry.
    val backStack = remember { mutableStateListOf<Route>(Route.Admin) }
    val railState = rememberWideNavigationRailState()
    // Reads targetValue, so the suite type switches as soon as an expand or collapse begins, not
    // when its animation ends.
    val expanded = railState.targetValue == WideNavigationRailValue.Expanded
    val suiteType = if (expanded) NavigationSuiteType.WideNavigationRailExpanded else NavigationSuiteType.WideNavigationRailCollapsed
    val navigate: (Route) -> Unit = { backStack.add(it) }
    // Popping stops at one entry, so back on a top destination does nothing.
    val navigateBack: () -> Unit = { if (backStack.size > 1) backStack.removeAt(backStack.lastIndex) }
    Row {
        WideNavigationRail(state = railState) {
            // An item is selected when its route is at the bottom of the stack, so it stays
            // highlighted while deeper screens sit on top. Clicking an item replaces the whole
            // stack; for example, [Admin, Ticket] becomes [Reports].
            listOf(
                Triple(Route.Admin, Icons.Outlined.Dashboard, stringResource(Res.string.admin_title)),
                Triple(Route.Reports, Icons.Outlined.BarChart, stringResource(Res.string.purchaseReportsTitle)),
                Triple(Route.Status, Icons.Outlined.Sync, stringResource(StringAccessors.Accessor.status_title)),
            ).forEach { (route, icon, label) ->
                WideNavigationRailItem(
                    selected = backStack.first() == route,
                    onClick = {
                        backStack.clear()
                        backStack.add(route)
                    },
                    icon = { Icon(icon, contentDescription = null) },
                    label = { Text(label) },
                    railExpanded = expanded,
                )
            }
        }
        NavDisplay(
            backStack = backStack,
            modifier = Modifier.weight(1f),
            onBack = navigateBack,
            entryProvider = entryProvider {
                // Only the admin entries get navigate, so the Sessions and Ticket routes
                // registered below are pushed from admin screens. The reports entries get neither
                // navigation lambda.
                adminEntries(railState, suiteType, navigate, navigateBack)
                reportsEntries(railState, suiteType)
                entry<Route.Sessions> { SessionsScreen(graph.accounts, graph.accountId, navigateBack) }
                // it is the Route.Ticket on the stack, and its ticketId selects the audit entries
                // to load.
                entry<Route.Ticket> { TicketScreen(graph.audit, it.ticketId, navigateBack) }
            },
        )
    }
}
