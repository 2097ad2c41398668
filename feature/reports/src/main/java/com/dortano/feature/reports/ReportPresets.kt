/*
 * Maps report groupings to date-range presets and turns each preset into an inclusive range of
 * local dates. Callers take the choices from presetsFor or allPresets, start from defaultPreset,
 * and show label and groupingLabel as text. They then pass the chosen preset and today's date to
 * presetRange. Custom must be handled before that call, because presetRange throws for it. No
 * state is shared, and today is an argument rather than read from a clock, so every result depends
 * only on the arguments.
 */
package com.dortano.feature.reports

import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.reportAllTime
import com.dortano.compose.generated.resources.reportCustomRange
import com.dortano.compose.generated.resources.reportLastMonth
import com.dortano.compose.generated.resources.reportLastWeek
import com.dortano.compose.generated.resources.reportLastYear
import com.dortano.compose.generated.resources.reportMonthToDate
import com.dortano.compose.generated.resources.reportPast12Months
import com.dortano.compose.generated.resources.reportPast30Days
import com.dortano.compose.generated.resources.reportPast3Years
import com.dortano.compose.generated.resources.reportPast5Years
import com.dortano.compose.generated.resources.reportPast7Days
import com.dortano.compose.generated.resources.reportPast8Weeks
import com.dortano.compose.generated.resources.reportThisMonth
import com.dortano.compose.generated.resources.reportThisWeek
import com.dortano.compose.generated.resources.reportToday
import com.dortano.compose.generated.resources.reportYearToDate
import com.dortano.core.data.reports.ReportGrouping
import com.dortano.feature.reports.strings.Strings
import com.dortano.feature.reports.strings.report_grouping_day
import com.dortano.feature.reports.strings.report_grouping_month
import com.dortano.feature.reports.strings.report_grouping_week
import com.dortano.feature.reports.strings.report_grouping_year
import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.StringResource

/** Every preset option, in display order, ending with [ReportPeriod.Custom]. */
fun allPresets(): List<ReportPeriod> = listOf(
    ReportPeriod.Today,
    ReportPeriod.ThisWeek,
    ReportPeriod.LastWeek,
    ReportPeriod.ThisMonth,
    ReportPeriod.LastMonth,
    ReportPeriod.Past7Days,
    ReportPeriod.Past30Days,
    ReportPeriod.YearToDate,
    ReportPeriod.LastYear,
    ReportPeriod.AllTime,
    ReportPeriod.Custom,
)

/**
 * The date-range preset options for the given grouping.
 *
 * Every list ends with [ReportPeriod.Custom], which has no fixed range.
 */
fun presetsFor(grouping: ReportGrouping): List<ReportPeriod> = when (grouping) {
    // Day mixes rolling and calendar-aligned presets. MonthToDate appears in no other list in this
    // file, and its range is the same as ThisMonth's.
    ReportGrouping.Day -> listOf(
        ReportPeriod.Past7Days,
        ReportPeriod.Past30Days,
        ReportPeriod.MonthToDate,
        ReportPeriod.YearToDate,
        ReportPeriod.Custom,
    )
    // The Week and Month lists both offer YearToDate and LastYear and differ only in their leading
    // rolling preset.
    ReportGrouping.Week -> listOf(
        ReportPeriod.Past8Weeks,
        ReportPeriod.YearToDate,
        ReportPeriod.LastYear,
        ReportPeriod.Custom,
    )
    ReportGrouping.Month -> listOf(
        ReportPeriod.Past12Months,
        ReportPeriod.YearToDate,
        ReportPeriod.LastYear,
        ReportPeriod.Custom,
    )
    // AllTime starts from the account's creation instant rather than from a date counted back from
    // today.
    ReportGrouping.Year -> listOf(
        ReportPeriod.Past3Years,
        ReportPeriod.Past5Years,
        ReportPeriod.AllTime,
        ReportPeriod.Custom,
    )
}

/** The grouping's default preset. */
fun defaultPreset(grouping: ReportGrouping): ReportPeriod = when (grouping) {
    // Each default appears in the same grouping's presetsFor list; for Day it is the second entry,
    // not the first.
    ReportGrouping.Day -> ReportPeriod.Past30Days
    ReportGrouping.Week -> ReportPeriod.Past8Weeks
    ReportGrouping.Month -> ReportPeriod.Past12Months
    ReportGrouping.Year -> ReportPeriod.Past3Years
}

/** The localized name of a grouping. */
fun groupingLabel(grouping: ReportGrouping): StringResource = when (grouping) {
    // Grouping names come from the feature's Strings accessor, while preset names below come from
    // Res.string.
    ReportGrouping.Day -> Strings.Accessor.report_grouping_day
    ReportGrouping.Week -> Strings.Accessor.report_grouping_week
    ReportGrouping.Month -> Strings.Accessor.report_grouping_month
    ReportGrouping.Year -> Strings.Accessor.report_grouping_year
}

/** The localized name of a preset option. */
val ReportPeriod.label: StringResource
    get() = when (this) {
        // There is no else branch, so a new preset won't compile until it gets a label here.
        ReportPeriod.Today -> Res.string.reportToday
        ReportPeriod.ThisWeek -> Res.string.reportThisWeek
        ReportPeriod.LastWeek -> Res.string.reportLastWeek
        ReportPeriod.ThisMonth -> Res.string.reportThisMonth
        ReportPeriod.LastMonth -> Res.string.reportLastMonth
        ReportPeriod.MonthToDate -> Res.string.reportMonthToDate
        ReportPeriod.YearToDate -> Res.string.reportYearToDate
        ReportPeriod.LastYear -> Res.string.reportLastYear
        ReportPeriod.Past7Days -> Res.string.reportPast7Days
        ReportPeriod.Past30Days -> Res.string.reportPast30Days
        ReportPeriod.Past8Weeks -> Res.string.reportPast8Weeks
        ReportPeriod.Past12Months -> Res.string.reportPast12Months
        ReportPeriod.Past3Years -> Res.string.reportPast3Years
        ReportPeriod.Past5Years -> Res.string.reportPast5Years
        ReportPeriod.AllTime -> Res.string.reportAllTime
        ReportPeriod.Custom -> Res.string.reportCustomRange
    }

/**
 * Resolves a preset to its inclusive range.
 *
 * Most ranges end at [today]; the "last" presets cover the whole previous week, month or year.
 * Weeks start on the day whose [kotlinx.datetime.DayOfWeek] ordinal is 0. [ReportPeriod.Custom]
 * has no fixed range and throws. [timeZone] and [accountCreatedAt] matter for
 * [ReportPeriod.AllTime] only, which starts on the local date of [accountCreatedAt].
 */
fun presetRange(
    preset: ReportPeriod,
    today: LocalDate,
    timeZone: TimeZone,
    accountCreatedAt: Instant,
): ClosedRange<LocalDate> = when (preset) {
    ReportPeriod.Today -> today..today
    // The ordinal counts Monday as 0, so a Wednesday (ordinal 2) steps back 2 days to that week's
    // Monday.
    ReportPeriod.ThisWeek -> today.minus(today.dayOfWeek.ordinal, DateTimeUnit.DAY)..today
    ReportPeriod.LastWeek -> {
        // The previous week runs from the Monday seven days before this week's Monday to the
        // Sunday just before it.
        val weekStart = today.minus(today.dayOfWeek.ordinal, DateTimeUnit.DAY)
        weekStart.minus(1, DateTimeUnit.WEEK)..weekStart.minus(1, DateTimeUnit.DAY)
    }
    ReportPeriod.ThisMonth -> LocalDate(today.year, today.month, 1)..today
    ReportPeriod.LastMonth -> {
        // One month before a 1st is always a 1st, and the day before this month's 1st is the
        // previous month's last day, so month lengths of 28 to 31 need no special case.
        val monthStart = LocalDate(today.year, today.month, 1)
        monthStart.minus(1, DateTimeUnit.MONTH)..monthStart.minus(1, DateTimeUnit.DAY)
    }
    // The range is identical to ThisMonth; only the label differs.
    ReportPeriod.MonthToDate -> LocalDate(today.year, today.month, 1)..today
    ReportPeriod.YearToDate -> LocalDate(today.year, Month.JANUARY, 1)..today
    ReportPeriod.LastYear -> {
        // December 31 exists in every year, so the fixed end needs no leap-year check.
        val year = today.year - 1
        LocalDate(year, Month.JANUARY, 1)..LocalDate(year, Month.DECEMBER, 31)
    }
    // Both ends count, so subtracting 6 gives seven days; likewise, subtracting 29 below gives
    // thirty.
    ReportPeriod.Past7Days -> today.minus(6, DateTimeUnit.DAY)..today
    ReportPeriod.Past30Days -> today.minus(29, DateTimeUnit.DAY)..today
    // The range starts 8 weeks before this week's Monday. On a Wednesday it spans eight full weeks
    // plus three days of the current week, which is nine week buckets.
    ReportPeriod.Past8Weeks ->
        today.minus(today.dayOfWeek.ordinal, DateTimeUnit.DAY).minus(8, DateTimeUnit.WEEK)..today
    ReportPeriod.Past12Months -> {
        // Snapping to the 1st discards any day-of-month clamping from the month subtraction. The
        // range covers twelve whole months plus the current partial month.
        val start = today.minus(12, DateTimeUnit.MONTH)
        LocalDate(start.year, start.month, 1)..today
    }
    // Subtracting 3 from the year gives three full calendar years plus the current year so far;
    // Past5Years does the same with five.
    ReportPeriod.Past3Years -> LocalDate(today.year - 3, Month.JANUARY, 1)..today
    ReportPeriod.Past5Years -> LocalDate(today.year - 5, Month.JANUARY, 1)..today
    // The creation date depends on the zone, so an instant near midnight can fall on different
    // dates in different zones. If that date is after today, the range is empty.
    ReportPeriod.AllTime -> accountCreatedAt.toLocalDateTime(timeZone).date..today
    // error throws IllegalStateException, so callers must resolve Custom themselves.
    ReportPeriod.Custom -> error("Custom preset has no resolved range")
}
