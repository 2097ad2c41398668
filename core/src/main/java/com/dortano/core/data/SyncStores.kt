/*
 * Declares the observable state that sync status views read: the server connection, offline mode,
 * the last connection error, table downloads, upload state, and the user's queue of changes
 * awaiting upload. The only actions are retrying the connection and dropping or resending a single
 * queued change.
 */
package com.dortano.core.data

import com.dortano.core.model.AccountId
import com.dortano.core.model.ChangeId
import com.dortano.core.model.ChangeRecord
import com.dortano.core.model.StatusEntry
import com.dortano.core.model.UploadState
import com.dortano.core.model.UserId
import kotlinx.coroutines.flow.Flow

/** The connection to the server. */
interface SessionStore {
    /** Whether the realtime subscription is open. */
    fun observeSubscribed(): Flow<Boolean>

    /**
     * Whether the server can be reached. This is tracked separately from whether the realtime
     * subscription in observeSubscribed is open.
     */
    fun observeServerReachable(): Flow<Boolean>

    /** Reconnects: checks the server again, subscribes again and syncs. */
    fun retry()
}

/** The stored preferences. */
interface PreferenceStore {
    /** Whether offline mode is on, which stops all syncing. */
    fun observeOfflineMode(): Flow<Boolean>
}

/** The sync engine's last connection error. */
interface StatusRepository {
    /** The message of the last failed server check or subscription; null once connected. */
    fun observeError(): Flow<String?>
}

/** The state of the table downloads and of the upload. */
interface ItemRepository {
    /**
     * The current state of uploading the queued changes.
     */
    fun observeUploadState(): Flow<UploadState>

    /** The synced tables of the account. */
    fun observeTables(accountId: AccountId): Flow<List<StatusEntry>>
}

/** The queue of local changes to upload. */
interface TicketRepository {
    /** The user's changes the server rejected. */
    fun observeFailed(userId: UserId): Flow<List<ChangeRecord>>

    /** All the user's queued changes, in queue order. */
    fun observePending(userId: UserId): Flow<List<ChangeRecord>>

    /**
     * Removes the change from the queue, so it is never uploaded.
     */
    suspend fun deleteChange(id: ChangeId)

    /** Clears the change's error, so that it is sent again. */
    suspend fun retryChange(id: ChangeId)
}
