package com.dortano.core.domain.sync

/** Starts syncing on request. */
interface SyncController {
    /** Leaves offline mode and syncs now. */
    fun requestSync()
}
