package com.dortano.core.data

import com.dortano.core.model.AccountId
import com.dortano.core.model.AuditEntry
import kotlinx.coroutines.flow.Flow

/** The local store's audit log. */
interface LocalStore {
    /** The account's entries that need an audit, newest first. */
    fun observeItems(accountId: AccountId): Flow<List<AuditEntry>>
}
