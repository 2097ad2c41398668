/*
 * Renders the daily cash summaries from the view model as a scrollable list of cards, one per
 * business day. The summaries flow is collected as state, so each new list it emits redraws the
 * cards. The account from the composition local supplies the currency for every amount on a card.
 */
package com.dortano.feature.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dortano.compose.components.ScreenScaffold
import com.dortano.compose.util.LocalAccount

/**
 * The per-business-day cash reconciliation summary: opening float, closing actual, the
 * expected closing amount and the variance.
 *
 * A day that still has open sessions shows the open-session count and a note that its
 * totals are partial.
 */
@Composable
fun DailyCashSummaryScreen(viewModel: DailyCashViewModel, navigateBack: () -> Unit) {
    // Each new value of summaries triggers recomposition. Despite the variable's name, each
    // element is a per-day summary rather than a single session.
    val sessions by viewModel.summaries.collectAsState()
    val account = LocalAccount.current
    ScreenScaffold(title = "Daily cash summary", navigateBack = navigateBack) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // An empty list gets one placeholder item built from shared content, and the items
            // call below then adds nothing.
            if (sessions.isEmpty()) {
                item(content = ComposableSingletonsDailyCashSummary.emptyStateLambda)
            }
            // Keying by date string keeps scroll position and item state with the same day when
            // the list changes. Keys must be unique, so two summaries with the same date string
            // would make the lazy list throw.
            items(sessions, key = { it.toDateString() }) { session ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The date takes all width left over through weight(1f), which pushes
                            // the session count to the end of the row.
                            Text(
                                session.date.toString(),
                                style = MaterialTheme.typography.titleSmall,
                                modifier = Modifier.weight(1f),
                            )
                            Text(
                                "${session.sessionCount} session(s)",
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                        // The partial-totals note appears only when at least one session is open.
                        // With zero open sessions, nothing is shown.
                        if (session.openSessionCount > 0) {
                            Text(
                                "${session.openSessionCount} session(s) still open — totals are partial",
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        Text("Opening float: ${session.openingFloat.format(account.currency)}")
                        Text("Closing actual: ${session.closingActual.format(account.currency)}")
                        Text("Expected: ${session.expected.format(account.currency)}")
                        val varianceText = "Variance: ${session.variance.format(account.currency)}"
                        // Any non-zero variance, whether over or short, is drawn in the error
                        // colour. Only an exact zero uses the normal text colour.
                        val varianceColor = if (session.variance.isZero()) {
                            MaterialTheme.colorScheme.onSurface
                        } else {
                            MaterialTheme.colorScheme.error
                        }
                        Text(varianceText, color = varianceColor)
                    }
                }
            }
        }
    }
}
