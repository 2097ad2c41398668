/*
 * Reads audit entries from the local database and removes them. All reads go through entries:
 * filtered by account as an observed flow, or by ticket as a single blocking read on the caller's
 * thread. removeItem deletes an entry and, in the same transaction, queues a DELETE change stamped
 * with the injected clock's time.
 */
package com.dortano.core.data.local

import com.dortano.core.data.LocalStore
import com.dortano.core.db.Database
import com.dortano.core.db.instant
import com.dortano.core.db.uuid
import com.dortano.core.domain.repository.ItemRepository
import com.dortano.core.model.AccountId
import com.dortano.core.model.AuditEntry
import com.dortano.core.model.AuditReason
import com.dortano.core.model.AuditRecord
import com.dortano.core.model.ChangeAction
import com.dortano.core.model.TicketStatus
import com.dortano.core.model.UserId
import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow

/** The audit log in the local store; marking an entry reviewed queues its deletion for upload. */
class AuditRepository(private val db: Database, private val clock: Clock = Clock.System) : LocalStore, ItemRepository {

    override fun observeItems(accountId: AccountId): Flow<List<AuditEntry>> = db.observe { entries("account_id", accountId.value) }

    /** The entries of one ticket, newest first. */
    fun ticketEntries(ticketId: Uuid): List<AuditEntry> = entries("ticket_id", ticketId)

    /**
     * Both writes share one db.transaction. Either the entry is gone and its deletion is queued,
     * or neither happened, and observers re-read once rather than twice.
     */
    override suspend fun removeItem(id: Uuid, userId: UserId) {
        db.transaction {
            db.update("DELETE FROM audit_entries WHERE id = ?", id)
            db.update(
                "INSERT INTO change_queue (user_id, table_name, row_id, action, created_at) VALUES (?, ?, ?, ?, ?)",
                userId.value, "audit_entries", id, ChangeAction.DELETE.name, clock.now(),
            )
        }
    }

    /**
     * column is placed into the SQL text itself, so it must be one of the two column names this
     * class passes.
     */
    private fun entries(column: String, value: Uuid): List<AuditEntry> =
        db.query("SELECT * FROM audit_entries WHERE $column = ? ORDER BY created_at DESC", value) {
            // ticket_number is checked with getObject first because getInt returns 0 for SQL NULL.
            // A null ticket_status stays null, while an unknown reason or status name makes
            // valueOf throw.
            AuditEntry(
                id = it.uuid("id"),
                record = AuditRecord(it.uuid("ticket_id"), AuditReason.valueOf(it.getString("reason")), it.instant("created_at")),
                number = it.getObject("ticket_number")?.let { _ -> it.getInt("ticket_number") },
                status = it.getString("ticket_status")?.let(TicketStatus::valueOf),
                by = it.getString("created_by"),
            )
        }
}
