/*
 * Two detail screens reached from the admin routes, each inside a ScreenScaffold with a back
 * button. SessionsScreen collects a flow of the account's till sessions and redraws whenever it
 * emits. TicketScreen loads a ticket's audit entries once, on the IO dispatcher. Both show one
 * card per row, keyed by the row's id, so cards keep their state when the list changes.
 */
package com.dortano.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortano.compose.components.ScreenScaffold
import com.dortano.compose.util.LocalAccount
import com.dortano.core.common.util.formatTimestamp
import com.dortano.core.data.cash.CashSessionRepository
import com.dortano.core.data.local.AuditRepository
import com.dortano.core.model.AccountId
import com.dortano.core.model.AuditEntry
import com.dortano.core.model.TicketId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Every till session of the account, newest first. */
@Composable
fun SessionsScreen(repository: CashSessionRepository, accountId: AccountId, navigateBack: () -> Unit) {
    // remember, keyed on accountId, keeps the same flow across recompositions, so collection does
    // not restart on every frame. Until the flow first emits, the list is empty.
    val sessions by remember(accountId) { repository.observeSessions(accountId) }.collectAsState(emptyList())
    // LocalAccount is provided by App only once the account exists.
    val currency = LocalAccount.current.currency
    ScreenScaffold(title = "All sessions", navigateBack = navigateBack) {
        LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(sessions, key = { it.id }) { session ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Text("Opened ${formatTimestamp(session.openedAt)}", style = MaterialTheme.typography.titleSmall)
                        Text("Opening float: ${session.openingFloat.format(currency)}")
                        // A session with no closing cash is shown as Open.
                        Text(session.closingActualCash?.let { "Closing: ${it.format(currency)}" } ?: "Open")
                        // The variance line appears only when the session has one.
                        session.variance?.let { Text("Variance: ${it.format(currency)}") }
                        if (session.isDiscarded) Text("Discarded", color = MaterialTheme.colorScheme.error)
                    }
                }
            }
        }
    }
}

/** The audit entries of one ticket. */
@Composable
fun TicketScreen(repository: AuditRepository, ticketId: TicketId, navigateBack: () -> Unit) {
    // Loads once per ticketId and does not observe the table, so entries written later appear only
    // when the screen is composed again.
    val entries by produceState(emptyList<AuditEntry>(), ticketId) {
        value = withContext(Dispatchers.IO) { repository.ticketEntries(ticketId.value) }
    }
    // With no entries, the text would end in a space, and trim leaves just "Ticket"; with entries,
    // the first entry's number is appended.
    ScreenScaffold(title = "Ticket ${entries.firstOrNull()?.number ?: ""}".trim(), navigateBack = navigateBack) {
        LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(entries, key = { it.key }) { entry ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Text(entry.record.reason.name, style = MaterialTheme.typography.titleSmall)
                        // The author line is left out when by is null.
                        entry.by?.let { Text("By: $it") }
                        Text(formatTimestamp(entry.record.timestamp))
                    }
                }
            }
        }
    }
}
