/*
 * Declares flows that emit an account's whole list of commodity categories and of commodities,
 * replacing the previous list on each emission.
 */
package com.dortano.core.data

import com.dortano.core.model.Category
import com.dortano.core.model.Commodity
import kotlinx.coroutines.flow.Flow
import kotlin.uuid.Uuid

/** The commodity categories of an account. */
interface CategoryRepository {
    fun observeCategories(accountId: Uuid): Flow<List<Category>>
}

/** The commodities of an account. */
interface CommodityRepository {
    fun observeCommodities(accountId: Uuid): Flow<List<Commodity>>
}
