/*
 * Models sync progress: a download status per synced table with its sync times, plus the upload
 * state of the change queue.
 */
package com.dortano.core.model

import kotlin.time.Instant

/** The download state of one synced table. */
sealed interface EntryStatus {
    /** Downloading; [count] rows so far. */
    data class Syncing(val count: Int) : EntryStatus

    /** The last download failed; null [message] for a network failure. */
    data class Error(val message: String?) : EntryStatus

    /** The server does not serve this table. */
    data object Skipped : EntryStatus

    /**
     * Not downloading. SyncEngine starts every table in this state and returns a table to it after
     * a successful download.
     */
    data object Idle : EntryStatus
}

/**
 * One synced table: its state, when it was last synced and the time its data runs through.
 */
data class StatusEntry(
    val name: String,
    val status: EntryStatus,
    val lastSyncedAt: Instant?,
    val dataThroughAt: Instant?,
)

/** The state of the upload of the change queue. */
sealed interface UploadState {
    /** Nothing to send. */
    data object Idle : UploadState

    /** Waiting for the network. */
    data object Offline : UploadState

    /** Waiting for sign-in. */
    data object SignedOut : UploadState

    /** Sending the change [name], on its [attempts]th try; after a failure, when it is tried next. */
    data class Attempting(
        val name: String,
        val attempts: Int,
        val error: String?,
        val nextAttempt: Instant?,
    ) : UploadState
}
