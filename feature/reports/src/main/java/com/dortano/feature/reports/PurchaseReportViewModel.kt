/*
 * Holds the filter state of a purchase report screen in private mutable state flows, exposes each
 * one read-only, and derives three report flows with `combine`: `reportRows` over the year range,
 * payment method, grouping and location; `counts` over the month range and location; and
 * `chartSeries` over the chart selection, data type and location. Setters only write state, so any
 * change re-runs every derived flow that reads it. Period presets turn into concrete date ranges
 * using the fixed `today` and the account's creation time, which `init` loads before applying both
 * presets again. The nested factory builds instances from providers and unwraps `AccountId` to the
 * raw `Uuid` the view model uses.
 */
package com.dortano.feature.reports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.dortano.core.domain.reports.ReportUseCase
import com.dortano.core.data.AccountRepository
import com.dortano.core.data.AccountSource
import com.dortano.core.data.CategoryRepository
import com.dortano.core.data.CommodityRepository
import com.dortano.core.data.PurchaseRepository
import com.dortano.core.data.reports.CommodityReportRow
import com.dortano.core.data.reports.PurchaseSummary
import com.dortano.core.data.reports.ReportFilter
import com.dortano.core.data.reports.ReportGrouping
import com.dortano.core.model.AccountId
import com.dortano.core.model.CategoryId
import com.dortano.core.model.CommodityId
import com.dortano.core.model.LocationId
import com.dortano.core.model.PaymentMethod
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import kotlin.time.Clock
import kotlin.time.Instant
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.Month
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn

class PurchaseReportViewModel private constructor(
    private val reportRepo: ReportUseCase,
    commodityRepo: CommodityRepository,
    categoryRepo: CategoryRepository,
    private val purchaseRepo: PurchaseRepository,
    accountSource: AccountSource,
    private val accountRepo: AccountRepository,
    private val accountId: Uuid,
) : ViewModel() {

    private val logger = Logger.withTag("PurchaseReportViewModel")
    /**
     * Captured once and used for every range in `reportRows` and `counts`; `chartSeries` instead
     * reads the system default again on each run.
     */
    val timeZone = TimeZone.currentSystemDefault()
    /**
     * Fixed at construction, so presets keep computing against this date even if the view model
     * outlives the day.
     */
    private val today = Clock.System.todayIn(timeZone)

    // Year range: from the first day of the month a year ago through today.
    private val yearFrom = MutableStateFlow(firstDayOfMonth(today.minus(1, DateTimeUnit.YEAR)))
    /**
     * E.g. today 2024-03-15 gives 2023-03-15 a year back, snapped to 2023-03-01.
     */
    val yearFromFlow = yearFrom.asStateFlow()
    private val yearTo = MutableStateFlow(today)
    val yearToFlow = yearTo.asStateFlow()

    // Month range: from the first day of last month through today.
    private val monthFrom = MutableStateFlow(firstDayOfMonth(today.minus(1, DateTimeUnit.MONTH)))
    /**
     * E.g. today 2024-03-15 gives 2024-02-15, snapped to 2024-02-01. These starting values hold
     * only until `init` applies the month preset.
     */
    val monthFromFlow = monthFrom.asStateFlow()
    private val monthTo = MutableStateFlow(today)
    val monthToFlow = monthTo.asStateFlow()

    // Null = all payment methods.
    private val paymentMethod = MutableStateFlow<PaymentMethod?>(null)
    val paymentMethodFlow = paymentMethod.asStateFlow()

    private val grouping = MutableStateFlow(ReportGrouping.Month)
    val groupingFlow = grouping.asStateFlow()

    // Period preset for the year range (defaults to the preset of the grouping), and a
    // separate one for the month range.
    private val period = MutableStateFlow(defaultPreset(ReportGrouping.Month))
    val periodFlow = period.asStateFlow()
    /**
     * Starts as ThisMonth even though the initial month range covers last month too; the launched
     * block in `init` replaces that range through `applyMonthPeriod`.
     */
    private val monthPeriod = MutableStateFlow<ReportPeriod>(ReportPeriod.ThisMonth)
    val monthPeriodFlow = monthPeriod.asStateFlow()

    // Creation time of the account, passed to the preset range computation; set once the
    // account has been loaded.
    private var accountCreatedAt: Instant = Instant.DISTANT_PAST

    /**
     * The location filter for every report section, or null for "All locations".
     */
    private val locationId = MutableStateFlow<LocationId?>(null)
    val locationIdFlow = locationId.asStateFlow()

    /**
     * Passed through for the screen; unlike `locationId` it feeds none of the derived flows here.
     */
    val locations = accountSource.observeLocations(accountId)

    // Loads the account, then re-applies both period presets with its creation time known.
    init {
        viewModelScope.launch {
            // If loading fails, `getOrNull` yields null and `accountCreatedAt` stays DISTANT_PAST,
            // but the presets below still run.
            accountRepo.getAccount(accountId).getOrNull()?.let { accountCreatedAt = it.createdAt }
            // Re-applies whatever preset is current when loading finishes; if it is Custom by
            // then, `applyPeriod` returns early and the manual range is kept.
            applyPeriod(period.value)
            applyMonthPeriod(monthPeriod.value)
        }
    }

    // Re-fetches whenever any analytics filter or the location changes. The range is
    // widened to whole buckets of the selected grouping in the view model's time zone.
    val reportRows: Flow<List<PurchaseSummary>> = combine(
        yearFromFlow,
        yearToFlow,
        paymentMethodFlow,
        groupingFlow,
        locationIdFlow,
    ) { from, to, pm, g, locId ->
        val (start, end) = when (g) {
            // Each branch widens the range to whole buckets and ends at the start of the next
            // bucket. E.g. 2023-03-15..2024-03-15 by month becomes 2023-03-01T00:00 to
            // 2024-04-01T00:00.
            ReportGrouping.Month -> Pair(
                firstDayOfMonth(from).atStartOfDayIn(timeZone),
                firstDayOfMonth(to).plus(1, DateTimeUnit.MONTH).atStartOfDayIn(timeZone),
            )
            // Adding one day makes the whole of the `to` date fall before the end instant.
            ReportGrouping.Day -> Pair(
                from.atStartOfDayIn(timeZone),
                to.plus(1, DateTimeUnit.DAY).atStartOfDayIn(timeZone),
            )
            // `dayOfWeek.ordinal` is 0 for Monday through 6 for Sunday. E.g. from Thursday
            // 2024-03-14 (ordinal 3) snaps to 2024-03-11; to Sunday 2024-03-17 (ordinal 6) snaps
            // to 2024-03-11, plus one week gives an end of 2024-03-18.
            ReportGrouping.Week -> {
                // Snap back to the week's Monday.
                val fromMonday = from.minus(from.dayOfWeek.ordinal, DateTimeUnit.DAY)
                val toMonday = to.minus(to.dayOfWeek.ordinal, DateTimeUnit.DAY)
                Pair(
                    fromMonday.atStartOfDayIn(timeZone),
                    toMonday.plus(1, DateTimeUnit.WEEK).atStartOfDayIn(timeZone),
                )
            }
            // E.g. 2023-05-02..2024-03-15 becomes 2023-01-01 to 2025-01-01.
            ReportGrouping.Year -> Pair(
                LocalDate(from.year, Month.JANUARY, 1).atStartOfDayIn(timeZone),
                LocalDate(to.year + 1, Month.JANUARY, 1).atStartOfDayIn(timeZone),
            )
        }
        // Runs on every emission of the combined inputs; since `combine` is cold, each collector
        // runs its own queries.
        reportRepo.getReport(
            accountId,
            ReportFilter(
                paymentMethod = pm,
                from = start,
                to = end,
                grouping = g,
                locationId = locId,
            ),
        )
    }

    // Counts for the month range, re-fetched when the range or the location changes.
    val counts: Flow<List<CommodityReportRow>> = combine(
        monthFromFlow,
        monthToFlow,
        locationIdFlow,
    ) { from, to, locId ->
        purchaseRepo.getPurchaseCounts(
            accountId,
            from.atStartOfDayIn(timeZone),
            to.plus(1, DateTimeUnit.DAY).atStartOfDayIn(timeZone),
            locId?.value,
        )
    }

    /**
     * Account-scoped lists passed through unchanged; the chart selection takes ids of these kinds
     * through `selectCommodity` and `selectCategory`.
     */
    val commodities = commodityRepo.observeCommodities(accountId)
    val categories = categoryRepo.observeCategories(accountId)

    // Analytics chart state.
    private val chartSelection = MutableStateFlow<ReportMaterial>(ReportMaterial.AnyMaterial)
    /**
     * Holds at most one material at a time: selecting a commodity replaces a selected category and
     * vice versa.
     */
    val chartSelectionFlow = chartSelection.asStateFlow()
    private val chartDataType = MutableStateFlow(ChartDataType.QUANTITY)
    val chartDataTypeFlow = chartDataType.asStateFlow()

    // Month totals (Jan–Dec) keyed by year, from January two years ago until now;
    // re-run when the material selection, the data type, or the location changes.
    val chartSeries: Flow<Map<Int, List<Double>>> = combine(
        chartSelectionFlow,
        chartDataTypeFlow,
        locationIdFlow,
    ) { selection, type, locId ->
        val locUuid = locId?.value
        // Read on every run, so the chart's upper bound moves with each recompute. E.g. any
        // instant in 2024 gives a start of 2022-01-01T00:00 local, covering three calendar years.
        val now = Clock.System.now()
        val startOfYear = now
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .let { LocalDateTime(it.year - 2, Month.JANUARY, 1, 0, 0, 0, 0) }
            .toInstant(TimeZone.currentSystemDefault())
        // Quantity reads the weight field and cost reads the cost field, both widened to Double.
        // Only the AnyMaterial queries take the account id; the other queries take the selected
        // commodity or category id instead.
        val points: List<ChartPoint> = when (type) {
            ChartDataType.QUANTITY -> when (selection) {
                ReportMaterial.AnyMaterial ->
                    purchaseRepo.getMonthlyWeight(accountId, startOfYear, now, locUuid)
                        .map { ChartPoint(it.year, it.month, it.weight.toDouble()) }
                is ReportMaterial.CommodityMaterial ->
                    purchaseRepo.getMonthlyWeightByCommodity(selection.commodityId, startOfYear, now, locUuid)
                        .map { ChartPoint(it.year, it.month, it.weight.toDouble()) }
                is ReportMaterial.CategoryMaterial ->
                    purchaseRepo.getMonthlyWeightByCategory(selection.categoryId, startOfYear, now, locUuid)
                        .map { ChartPoint(it.year, it.month, it.weight.toDouble()) }
            }
            ChartDataType.COST -> when (selection) {
                ReportMaterial.AnyMaterial ->
                    purchaseRepo.getMonthlyCost(accountId, startOfYear, now, locUuid)
                        .map { ChartPoint(it.year, it.month, it.cost.toDouble()) }
                is ReportMaterial.CommodityMaterial ->
                    purchaseRepo.getMonthlyCostByCommodity(selection.commodityId, startOfYear, now, locUuid)
                        .map { ChartPoint(it.year, it.month, it.cost.toDouble()) }
                is ReportMaterial.CategoryMaterial ->
                    purchaseRepo.getMonthlyCostByCategory(selection.categoryId, startOfYear, now, locUuid)
                        .map { ChartPoint(it.year, it.month, it.cost.toDouble()) }
            }
        }
        // Each year present gets twelve slots, where a month with no point is 0.0 and only the
        // first point per month counts. E.g. points (2024, 1, 5.0) and (2024, 3, 2.0) give 2024 to
        // [5.0, 0.0, 2.0, 0.0, …]. A year with no points is absent from the map, not zero-filled.
        points
            .groupBy { it.year }
            .map { (year, data) ->
                val monthTotals = (1..12).map { m ->
                    data.firstOrNull { it.month == m }?.value ?: 0.0
                }
                year to monthTotals
            }
            .toMap()
            .also { series ->
                logger.d { "Entries: $series" }
            }
    }

    /**
     * Keeps year and month and drops the day; used for the initial ranges and the Month grouping
     * bounds.
     */
    private fun firstDayOfMonth(date: LocalDate): LocalDate = LocalDate(date.year, date.month, 1)

    /** Sets the grouping and switches to its default period preset. */
    fun setGrouping(grouping: ReportGrouping) {
        // The grouping is written before the new preset's range, so `reportRows` can run once with
        // the new grouping and the old range.
        this.grouping.value = grouping
        setPeriod(defaultPreset(grouping))
    }

    /** Pick a period preset; anything but [ReportPeriod.Custom] recomputes the range
     * against "today", where a custom pick leaves the manual year-range pickers in charge. */
    fun setPeriod(period: ReportPeriod) {
        // Stored even when Custom, so that the later call in `init` sees Custom and leaves the
        // manual range alone.
        this.period.value = period
        if (period != ReportPeriod.Custom) {
            applyPeriod(period)
        }
    }

    private fun applyPeriod(period: ReportPeriod) {
        // Repeats the caller's check because `init` calls this directly with whatever period is
        // current.
        if (period == ReportPeriod.Custom) return
        // The range's start and inclusive end become the picker dates; `reportRows` then widens
        // them to bucket bounds. With two separate writes, `reportRows` can see the new start
        // together with the old end.
        val r = presetRange(period, today, timeZone, accountCreatedAt)
        yearFrom.value = r.start
        yearTo.value = r.endInclusive
    }

    // Manual edits of the year range.
    fun setYearFrom(date: LocalDate) {
        // Changes only the date; the stored `period` is left as it was.
        yearFrom.value = date
    }

    fun setYearTo(date: LocalDate) {
        yearTo.value = date
    }

    /** Pick a month-range preset; a custom pick leaves the manual month-range pickers
     * in charge. */
    fun setMonthPeriod(period: ReportPeriod) {
        // Same pattern as `setPeriod`, but it writes only the month range that feeds `counts`.
        monthPeriod.value = period
        if (period != ReportPeriod.Custom) {
            applyMonthPeriod(period)
        }
    }

    private fun applyMonthPeriod(period: ReportPeriod) {
        if (period == ReportPeriod.Custom) return
        // Uses the same `today` and creation time as the year presets, so both ranges agree for
        // the same preset.
        val r = presetRange(period, today, timeZone, accountCreatedAt)
        monthFrom.value = r.start
        monthTo.value = r.endInclusive
    }

    // Manual edits of the month range.
    fun setMonthFrom(date: LocalDate) {
        monthFrom.value = date
    }

    fun setMonthTo(date: LocalDate) {
        monthTo.value = date
    }

    fun selectCommodity(uuid: CommodityId?) {
        Logger.d { "Selected commodity: $uuid" }
        // Null clears the selection back to all materials, whichever kind was selected before.
        chartSelection.value = uuid?.let { ReportMaterial.CommodityMaterial(it) } ?: ReportMaterial.AnyMaterial
    }

    fun selectCategory(uuid: CategoryId?) {
        Logger.d { "Selected category: $uuid" }
        chartSelection.value = uuid?.let { ReportMaterial.CategoryMaterial(it) } ?: ReportMaterial.AnyMaterial
    }

    fun setChartDataType(type: ChartDataType) {
        chartDataType.value = type
    }

    /**
     * Null means every payment method; only `reportRows` reads this filter.
     */
    fun setPaymentMethod(method: PaymentMethod?) {
        paymentMethod.value = method
    }

    /** Sets the report location filter, or null for "All locations". One value drives
     * every report section. */
    fun setLocationId(locationId: LocationId?) {
        // `reportRows`, `counts` and `chartSeries` all combine this flow, so one change re-runs
        // all three.
        this.locationId.value = locationId
    }

    /**
     * Holds providers instead of instances; each `invoke` calls every provider again to build a
     * new view model.
     */
    class PurchaseReportViewModelFactory private constructor(
        private val reportUseCase: Provider<ReportUseCase>,
        private val commodityRepo: Provider<CommodityRepository>,
        private val categoryRepo: Provider<CategoryRepository>,
        private val purchaseRepo: Provider<PurchaseRepository>,
        private val accountSource: Provider<AccountSource>,
        private val accountRepo: Provider<AccountRepository>,
        private val accountId: Provider<AccountId>,
    ) : Factory<PurchaseReportViewModel> {

        override fun invoke(): PurchaseReportViewModel {
            // `accountId().value` unwraps the `AccountId` to the `Uuid` that the view model keys
            // every query with.
            return newInstance(
                reportRepo = reportUseCase(),
                commodityRepo = commodityRepo(),
                categoryRepo = categoryRepo(),
                purchaseRepo = purchaseRepo(),
                accountSource = accountSource(),
                accountRepo = accountRepo(),
                accountId = accountId().value,
            )
        }

        companion object {
            /**
             * Builds a view model straight from ready instances; with the constructor private,
             * this is its only way in.
             */
            @JvmStatic
            fun newInstance(
                reportRepo: ReportUseCase,
                commodityRepo: CommodityRepository,
                categoryRepo: CategoryRepository,
                purchaseRepo: PurchaseRepository,
                accountSource: AccountSource,
                accountRepo: AccountRepository,
                accountId: Uuid,
            ): PurchaseReportViewModel = PurchaseReportViewModel(
                reportRepo,
                commodityRepo,
                categoryRepo,
                purchaseRepo,
                accountSource,
                accountRepo,
                accountId
            )

            /**
             * With the factory's constructor private, this is the only way to obtain a factory; it
             * stores the providers without calling them.
             */
            @JvmStatic
            fun create(
                reportUseCase: Provider<ReportUseCase>,
                commodityRepo: Provider<CommodityRepository>,
                categoryRepo: Provider<CategoryRepository>,
                purchaseRepo: Provider<PurchaseRepository>,
                accountSource: Provider<AccountSource>,
                accountRepo: Provider<AccountRepository>,
                accountId: Provider<AccountId>,
            ): PurchaseReportViewModelFactory {
                return PurchaseReportViewModelFactory(
                    reportUseCase,
                    commodityRepo,
                    categoryRepo,
                    purchaseRepo,
                    accountSource,
                    accountRepo,
                    accountId,
                )
            }
        }

    }
}
