/*
 * Builds purchase reports by loading raw purchase lines and adding them up in Kotlin. lines is the
 * only query. It selects rows for an account, commodity or category over a half-open time range,
 * optionally narrowed by location and payment method, and turns each timestamp into a date in the
 * system time zone. getReport groups those dates into day, week, month or year buckets, the
 * monthly methods group by calendar month, and getPurchaseCounts groups by commodity and item
 * code. Sums stay BigDecimal, so nothing is rounded before formatting.
 */
package com.dortano.core.data.local

import com.dortano.core.common.value.Money
import com.dortano.core.common.value.Weight
import com.dortano.core.common.value.format
import com.dortano.core.data.PurchaseRepository
import com.dortano.core.data.reports.CommodityReportRow
import com.dortano.core.data.reports.MonthlyCost
import com.dortano.core.data.reports.MonthlyWeight
import com.dortano.core.data.reports.PurchaseSummary
import com.dortano.core.data.reports.ReportFilter
import com.dortano.core.data.reports.ReportGrouping
import com.dortano.core.db.Database
import com.dortano.core.db.decimal
import com.dortano.core.db.instant
import com.dortano.core.domain.reports.ReportUseCase
import com.dortano.core.model.CategoryId
import com.dortano.core.model.CommodityId
import com.dortano.core.model.PaymentMethod
import java.math.BigDecimal
import kotlin.time.Instant
import kotlin.uuid.Uuid
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * Reports computed from the purchase rows (the lines of tickets), grouped into time buckets of
 * the system time zone.
 */
class PurchaseStore(private val db: Database) : PurchaseRepository, ReportUseCase {

    private class Line(val time: LocalDate, val commodity: String, val itemCode: String, val weight: BigDecimal, val amount: BigDecimal)

    /**
     * reverseOrder puts the newest bucket first, which works only because bucket names sort in
     * time order. The name is also used as the id, and the description is the bucket's total
     * weight as text.
     */
    override suspend fun getReport(accountId: Uuid, filter: ReportFilter): List<PurchaseSummary> =
        lines(ACCOUNT, accountId, filter.from, filter.to, filter.locationId?.value, filter.paymentMethod)
            .groupBy { bucket(it.time, filter.grouping) }
            .toSortedMap(reverseOrder())
            .map { (name, lines) -> PurchaseSummary(name, name, weight(lines).format(), money(lines)) }

    /**
     * Lines with the same commodity name and item code merge into one row. The rows are then
     * sorted by name and then by code.
     */
    override suspend fun getPurchaseCounts(accountId: Uuid, from: Instant, to: Instant, locationId: Uuid?) =
        lines(ACCOUNT, accountId, from, to, locationId)
            .groupBy { it.commodity to it.itemCode }
            .map { (key, lines) -> CommodityReportRow(key.first, key.second, weight(lines), money(lines)) }
            .sortedWith(compareBy({ it.commodityName }, { it.itemCode }))

    override suspend fun getMonthlyWeight(accountId: Uuid, from: Instant, to: Instant, locationId: Uuid?) =
        weights(ACCOUNT, accountId, from, to, locationId)

    override suspend fun getMonthlyWeightByCommodity(commodityId: CommodityId, from: Instant, to: Instant, locationId: Uuid?) =
        weights(COMMODITY, commodityId, from, to, locationId)

    override suspend fun getMonthlyWeightByCategory(categoryId: CategoryId, from: Instant, to: Instant, locationId: Uuid?) =
        weights(CATEGORY, categoryId, from, to, locationId)

    override suspend fun getMonthlyCost(accountId: Uuid, from: Instant, to: Instant, locationId: Uuid?) =
        costs(ACCOUNT, accountId, from, to, locationId)

    override suspend fun getMonthlyCostByCommodity(commodityId: CommodityId, from: Instant, to: Instant, locationId: Uuid?) =
        costs(COMMODITY, commodityId, from, to, locationId)

    override suspend fun getMonthlyCostByCategory(categoryId: CategoryId, from: Instant, to: Instant, locationId: Uuid?) =
        costs(CATEGORY, categoryId, from, to, locationId)

    /**
     * A month with no purchases gets no entry, so the list can have gaps. month.number gives 1 to
     * 12.
     */
    private fun weights(scope: String, id: Uuid, from: Instant, to: Instant, locationId: Uuid?) =
        months(scope, id, from, to, locationId).map { (month, lines) -> MonthlyWeight(month.year, month.month.number, weight(lines)) }

    private fun costs(scope: String, id: Uuid, from: Instant, to: Instant, locationId: Uuid?) =
        months(scope, id, from, to, locationId).map { (month, lines) -> MonthlyCost(month.year, month.month.number, money(lines)) }

    /** The lines grouped by the first day of their month, oldest first. */
    private fun months(scope: String, id: Uuid, from: Instant, to: Instant, locationId: Uuid?) =
        lines(scope, id, from, to, locationId).groupBy { LocalDate(it.time.year, it.time.month, 1) }.toSortedMap().toList()

    /** The lines of [scope] = [id] from [from] (inclusive) to [to] (exclusive), at one location and of one payment method when given. */
    private fun lines(scope: String, id: Uuid, from: Instant, to: Instant, locationId: Uuid?, paymentMethod: PaymentMethod? = null): List<Line> {
        // scope is placed into the SQL text and is always one of the companion's three constants.
        // The LEFT JOIN keeps purchases whose commodity row is missing, and COALESCE then uses the
        // commodity id as the name. A CATEGORY scope drops those purchases, because c.category_id
        // is null for them.
        val sql = StringBuilder(
            "SELECT p.purchased_at, COALESCE(c.name, p.commodity_id) AS commodity, p.item_code, p.weight, p.amount " +
                "FROM purchases p LEFT JOIN commodities c ON c.id = p.commodity_id " +
                "WHERE $scope = ? AND p.purchased_at >= ? AND p.purchased_at < ?",
        )
        if (locationId != null) sql.append(" AND p.location_id = ?")
        if (paymentMethod != null) sql.append(" AND p.payment_method = ?")
        // Dates, and therefore buckets and months, follow the machine's zone. A purchase shortly
        // after midnight UTC can land on the previous day in a zone further west.
        val zone = TimeZone.currentSystemDefault()
        // listOfNotNull drops a null location or payment method, so the values line up with the
        // placeholders appended above. With no location but a payment method given, the fourth ?
        // receives the method's name.
        return db.query(sql.toString(), *listOfNotNull<Any>(id, from, to, locationId, paymentMethod?.name).toTypedArray()) {
            Line(
                it.instant("purchased_at").toLocalDateTime(zone).date,
                it.getString("commodity"),
                it.getString("item_code"),
                it.decimal("weight"),
                it.decimal("amount"),
            )
        }
    }

    private fun weight(lines: List<Line>) = Weight(lines.sumOf { it.weight })

    private fun money(lines: List<Line>) = Money(lines.sumOf { it.amount })

    private companion object {
        const val ACCOUNT = "p.account_id"
        const val COMMODITY = "p.commodity_id"
        const val CATEGORY = "c.category_id"

        /** The bucket's name, which sorts in time order: the day, the week's Monday to Sunday, the month or the year. */
        fun bucket(date: LocalDate, grouping: ReportGrouping): String = when (grouping) {
            ReportGrouping.Day -> date.toString()
            // ordinal counts Monday as 0, so a Wednesday steps back 2 days to its Monday, and the
            // bucket runs to the Sunday 6 days later.
            ReportGrouping.Week -> date.minus(date.dayOfWeek.ordinal, DateTimeUnit.DAY).let { "$it – ${it.plus(6, DateTimeUnit.DAY)}" }
            // Zero-padding the month keeps string order equal to time order, so month 09 sorts
            // before month 10.
            ReportGrouping.Month -> "${date.year}-${date.month.number.toString().padStart(2, '0')}"
            ReportGrouping.Year -> date.year.toString()
        }
    }
}
