package com.dortano.feature.admin

import com.dortano.core.model.EntryStatus
import com.dortano.core.model.StatusEntry
import com.dortano.core.model.UploadState

data class StatusUiState(
    val connection: ConnectionInfo = ConnectionInfo(),
    val upload: UploadState = UploadState.Idle,
    val pendingCount: Int = 0,
    val errorCount: Int = 0,
    val latestError: String? = null,
    val tables: List<StatusEntry> = emptyList(),
) {
    /**
     * Recounted on each access. Only Syncing entries count, and it is zero when tables is empty.
     */
    val activeTableCount: Int get() = tables.count { it.status is EntryStatus.Syncing }
}
