package com.dortano.core.data.reports

import com.dortano.core.common.value.Money
import com.dortano.core.common.value.Weight
import com.dortano.core.model.LocationId
import com.dortano.core.model.PaymentMethod
import kotlin.time.Instant

/** The time buckets a purchase summary report is grouped by. */
enum class ReportGrouping { Day, Week, Month, Year }

/**
 * What a summary report covers: purchases from [from] (inclusive) to [to] (exclusive), of one
 * payment method and location, or of all when null.
 */
data class ReportFilter(
    val paymentMethod: PaymentMethod?,
    val from: Instant,
    val to: Instant,
    val grouping: ReportGrouping,
    val locationId: LocationId?,
)

/** The purchases of one time bucket: [name] names the bucket, [description] tells what it holds. */
data class PurchaseSummary(
    val id: String,
    val name: String,
    val description: String,
    val total: Money,
)

/** The purchases of one item code of a commodity. */
data class CommodityReportRow(
    val commodityName: String,
    val itemCode: String,
    val weight: Weight,
    val money: Money,
)

/** The weight bought in one month ([month] 1 to 12). */
data class MonthlyWeight(val year: Int, val month: Int, val weight: Weight)

/** The amount paid in one month ([month] 1 to 12). */
data class MonthlyCost(val year: Int, val month: Int, val cost: Money)
