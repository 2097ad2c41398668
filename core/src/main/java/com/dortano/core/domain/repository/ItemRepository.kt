package com.dortano.core.domain.repository

import com.dortano.core.model.UserId
import kotlin.uuid.Uuid

/** Changes to the audit log. */
interface ItemRepository {
    /** Marks the audit entry reviewed: removes it locally and queues the change for [userId]. */
    suspend fun removeItem(id: Uuid, userId: UserId)
}
