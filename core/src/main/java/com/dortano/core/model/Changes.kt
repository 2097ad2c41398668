/*
 * Defines a local change queued for upload, the action it applies, and the server's rejection
 * message once it has one.
 */
package com.dortano.core.model

import kotlin.time.Instant

/** What a queued change does to its row. */
enum class ChangeAction { INSERT, UPDATE, DELETE }

/**
 * A local change queued for upload, with the server's [error] once the server rejected it.
 */
data class ChangeRecord(
    val id: ChangeId,
    val action: ChangeAction,
    val error: String?,
    val timestamp: Instant,
) {
    /**
     * Same value as id, under the name queue callers use.
     */
    val changeId: ChangeId get() = id

    /** The change's key in lists. */
    val key: ChangeId get() = id
}
