/*
 * Declares the purchase tallies behind the reports: one set per commodity and item code, and one
 * set per month as either weight or cost.
 */
package com.dortano.core.data

import com.dortano.core.data.reports.CommodityReportRow
import com.dortano.core.data.reports.MonthlyCost
import com.dortano.core.data.reports.MonthlyWeight
import com.dortano.core.model.CategoryId
import com.dortano.core.model.CommodityId
import kotlin.time.Instant
import kotlin.uuid.Uuid

/**
 * Tallies of the purchases from [from] (inclusive) to [to] (exclusive), at one location or at all
 * when the location is null.
 */
interface PurchaseRepository {
    /** One row per commodity and item code, sorted by commodity. */
    suspend fun getPurchaseCounts(accountId: Uuid, from: Instant, to: Instant, locationId: Uuid?): List<CommodityReportRow>

    suspend fun getMonthlyWeight(accountId: Uuid, from: Instant, to: Instant, locationId: Uuid?): List<MonthlyWeight>

    /**
     * Same as getMonthlyWeight, but the commodity id alone selects the rows and no account id is
     * passed.
     */
    suspend fun getMonthlyWeightByCommodity(commodityId: CommodityId, from: Instant, to: Instant, locationId: Uuid?): List<MonthlyWeight>

    /**
     * Same as getMonthlyWeight, but counts the purchases of every commodity in one category.
     */
    suspend fun getMonthlyWeightByCategory(categoryId: CategoryId, from: Instant, to: Instant, locationId: Uuid?): List<MonthlyWeight>

    /**
     * Sums the amounts paid instead of weight. The ByCommodity and ByCategory variants below
     * narrow the rows the same way as their weight counterparts.
     */
    suspend fun getMonthlyCost(accountId: Uuid, from: Instant, to: Instant, locationId: Uuid?): List<MonthlyCost>

    suspend fun getMonthlyCostByCommodity(commodityId: CommodityId, from: Instant, to: Instant, locationId: Uuid?): List<MonthlyCost>

    suspend fun getMonthlyCostByCategory(categoryId: CategoryId, from: Instant, to: Instant, locationId: Uuid?): List<MonthlyCost>
}
