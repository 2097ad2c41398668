/*
 * Shows the admin screen: a top bar over one scrolling list that begins with fixed header items
 * (stored lambdas from AdminScreenComposables and two navigation cards), followed by one card per
 * audit entry from the view model's items state. Tapping an audit card opens that entry's ticket
 * through navigateToTicket, and its button passes the entry to viewModel.onRemove. AuditRow keeps
 * no state of its own, so the list shows exactly what items holds at each recomposition.
 */
package com.dortano.feature.admin

import androidx.compose.foundation.clickable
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
import androidx.compose.material3.TextButton
import androidx.compose.material3.WideNavigationRailState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortano.compose.components.ScreenTopBar
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.admin_title
import com.dortano.core.common.util.formatTimestamp
import com.dortano.core.model.AuditEntry
import com.dortano.core.model.AuditReason
import com.dortano.core.model.TicketId
import org.jetbrains.compose.resources.stringResource

@Composable
fun AdminScreen(
    viewModel: SyncViewModel,
    navigateToDailyCash: () -> Unit,
    navigateToSessions: () -> Unit,
    navigateToTicket: (TicketId) -> Unit,
    railState: WideNavigationRailState,
    suiteType: NavigationSuiteType,
) {
    // The list recomposes whenever this state changes, so a reviewed entry leaves the screen only
    // once items no longer contains it.
    val items by viewModel.items.collectAsState()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ScreenTopBar(stringResource(Res.string.admin_title), railState, suiteType)
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(content = AdminScreenComposables.cashDrawerLambda)
            item { LinkCard("Daily cash summary", navigateToDailyCash) }
            item { LinkCard("All sessions", navigateToSessions) }
            item(content = AdminScreenComposables.ticketsNeedingAuditLambda)
            // Only the placeholder depends on emptiness; the header items above are added on every
            // composition.
            if (items.isEmpty()) {
                item(content = AdminScreenComposables.noTicketsLambda)
            }
            // Keying by it.key keeps each row's identity when entries are removed or reordered,
            // and LazyColumn throws if two entries share a key.
            items(items = items, key = { it.key }) { entry ->
                AuditRow(
                    entry = entry,
                    onOpen = { navigateToTicket(TicketId(entry.record.ticketId)) },
                    onMarkReviewed = { viewModel.onRemove(entry) },
                )
            }
        }
    }
}

@Composable
private fun LinkCard(title: String, onClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable { onClick() }) {
        Text(text = title, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(16.dp))
    }
}

@Composable
private fun AuditRow(entry: AuditEntry, onOpen: () -> Unit, onMarkReviewed: () -> Unit) {
    // The entry number falls back to id, so an entry with no number and id 42 shows "Ticket #42".
    // If both are null, the title shows an em dash instead.
    val number = entry.number ?: entry.id
    Card(modifier = Modifier.fillMaxWidth().clickable { onOpen() }) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Ticket #${number ?: "\u2014"}",
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.weight(1f),
                )
                // The status label is omitted entirely when status is null, and otherwise shows
                // the enum constant's name.
                entry.status?.let { Text(it.name, style = MaterialTheme.typography.labelMedium) }
            }
            Text(
                text = auditReasonLabel(entry.record.reason),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
            entry.by?.let { Text("By: $it", style = MaterialTheme.typography.bodySmall) }
            Text(formatTimestamp(entry.record.timestamp), style = MaterialTheme.typography.bodySmall)
            // This button sits inside the clickable card, and its own click handler consumes the
            // tap, so marking an entry reviewed does not also open the ticket.
            TextButton(onClick = onMarkReviewed, content = AdminScreenComposables.markReviewedLambda)
        }
    }
}

/**
 * This when has no else branch, so adding an AuditReason constant fails to compile until it gets a
 * label here.
 */
private fun auditReasonLabel(reason: AuditReason): String = when (reason) {
    AuditReason.VOIDED -> "Ticket voided"
    AuditReason.REOPENED -> "Ticket reopened"
    AuditReason.EXPIRED_LICENSE_PAYMENT -> "Paid with expired license"
    AuditReason.MANUAL_PRICE -> "Manual price override"
}
