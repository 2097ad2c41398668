/*
 * Serves the change_queue table. Both observers go through changes, which appends a fixed extra
 * condition to the user's query and orders rows by id, so they come back in the order they were
 * queued. Failed changes are those whose error is set, and they also appear among the pending
 * ones.
 */
package com.dortano.core.data.local

import com.dortano.core.data.TicketRepository
import com.dortano.core.db.Database
import com.dortano.core.db.instant
import com.dortano.core.model.ChangeAction
import com.dortano.core.model.ChangeId
import com.dortano.core.model.ChangeRecord
import com.dortano.core.model.UserId
import kotlinx.coroutines.flow.Flow

/** The queue of local changes waiting for upload. */
class ChangeQueueRepository(private val db: Database) : TicketRepository {

    override fun observeFailed(userId: UserId): Flow<List<ChangeRecord>> =
        db.observe { changes("AND error IS NOT NULL", userId) }

    override fun observePending(userId: UserId): Flow<List<ChangeRecord>> = db.observe { changes("", userId) }

    override suspend fun deleteChange(id: ChangeId) {
        db.update("DELETE FROM change_queue WHERE id = ?", id)
    }

    override suspend fun retryChange(id: ChangeId) {
        // Clearing the error and resetting attempts lets the change go out as if it were new.
        // deleteChange instead drops it for good.
        db.update("UPDATE change_queue SET error = NULL, attempts = 0 WHERE id = ?", id)
    }

    private fun changes(condition: String, userId: UserId): List<ChangeRecord> =
        db.query("SELECT * FROM change_queue WHERE user_id = ? $condition ORDER BY id", userId.value) {
            ChangeRecord(it.getLong("id"), ChangeAction.valueOf(it.getString("action")), it.getString("error"), it.instant("created_at"))
        }
}
