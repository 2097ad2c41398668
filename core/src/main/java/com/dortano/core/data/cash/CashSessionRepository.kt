/*
 * Declares a flow of an account's till sessions, keyed by the typed AccountId.
 */
package com.dortano.core.data.cash

import com.dortano.core.model.AccountId
import com.dortano.core.model.till.TillSession
import kotlinx.coroutines.flow.Flow

/** The till sessions of an account. */
interface CashSessionRepository {
    fun observeSessions(accountId: AccountId): Flow<List<TillSession>>
}
