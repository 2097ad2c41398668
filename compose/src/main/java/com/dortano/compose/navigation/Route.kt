/*
 * Lists the screens the back stack can hold. Each is a singleton object except Ticket, which
 * carries the id of the ticket it opens.
 */
package com.dortano.compose.navigation

import com.dortano.core.model.TicketId

/** The destinations of the program's back stack. */
sealed interface Route {
    data object Admin : Route
    data object DailyCashSummary : Route
    data object Status : Route
    data object FailedChanges : Route
    data object PendingChanges : Route
    data object Reports : Route
    data object Sessions : Route
    data class Ticket(val ticketId: TicketId) : Route
}
