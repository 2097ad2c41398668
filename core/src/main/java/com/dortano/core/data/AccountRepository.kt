/*
 * Declares a one-shot read of an account, which reports failure through its Result, and a flow of
 * the account's locations.
 */
package com.dortano.core.data

import com.dortano.core.model.Account
import com.dortano.core.model.Location
import kotlinx.coroutines.flow.Flow
import kotlin.uuid.Uuid

/** Reads an account. */
interface AccountRepository {
    suspend fun getAccount(accountId: Uuid): Result<Account>
}

/** The locations of an account. */
interface AccountSource {
    fun observeLocations(accountId: Uuid): Flow<List<Location>>
}
