/*
 * Checks presetRange, which turns a ReportPeriod and today's date into a closed range of dates,
 * and the preset list each ReportGrouping offers. Every range is computed in UTC with a fixed
 * instant, so results depend only on the dates given. The cases cover weeks that start on Monday,
 * months and years that snap to their first day, the creation date used for AllTime and the error
 * for Custom.
 */
package com.dortano.feature.reports

import com.dortano.core.data.reports.ReportGrouping
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReportPresetsTest {
    private val utc = TimeZone.UTC
    /**
     * This is fixed so that no result depends on the clock.
     */
    private val now = Instant.parse("2026-12-16T10:00:00Z")

    private fun range(preset: ReportPeriod, today: LocalDate) = presetRange(preset, today, utc, now)

    @Test
    fun weeksStartOnMonday() {
        val wednesday = LocalDate(2026, 12, 16)
        // The 14th is the Monday of the week holding Wednesday the 16th, and last week runs from
        // Monday the 7th to Sunday the 13th.
        assertEquals(LocalDate(2026, 12, 14)..wednesday, range(ReportPeriod.ThisWeek, wednesday))
        assertEquals(LocalDate(2026, 12, 7)..LocalDate(2026, 12, 13), range(ReportPeriod.LastWeek, wednesday))
        // On a Monday this week is one day and last week is the seven days before it.
        val monday = LocalDate(2026, 12, 14)
        assertEquals(monday..monday, range(ReportPeriod.ThisWeek, monday))
        assertEquals(LocalDate(2026, 12, 7)..LocalDate(2026, 12, 13), range(ReportPeriod.LastWeek, monday))
        // October 19 is 56 days, eight weeks, before this week's Monday, so the range is eight
        // full weeks plus the current week so far.
        assertEquals(LocalDate(2026, 10, 19)..wednesday, range(ReportPeriod.Past8Weeks, wednesday))
    }

    @Test
    fun monthsAndYearsSnapToTheirFirstDay() {
        val today = LocalDate(2024, 3, 15)
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals(LocalDate(2024, 2, 1)..LocalDate(2024, 2, 29), range(ReportPeriod.LastMonth, today))
        assertEquals(LocalDate(2024, 3, 1)..today, range(ReportPeriod.ThisMonth, today))
        // Past12Months starts on the first of the same month a year earlier.
        assertEquals(LocalDate(2023, 3, 1)..today, range(ReportPeriod.Past12Months, today))
        assertEquals(LocalDate(2023, 1, 1)..LocalDate(2023, 12, 31), range(ReportPeriod.LastYear, today))
        // Past3Years starts on January 1 three years back, giving three full years plus this year
        // so far.
        assertEquals(LocalDate(2021, 1, 1)..today, range(ReportPeriod.Past3Years, today))
        // That is seven days counting today, the 9th through the 15th.
        assertEquals(LocalDate(2024, 3, 9)..today, range(ReportPeriod.Past7Days, today))
        // January: last month is December of the year before.
        assertEquals(LocalDate(2025, 12, 1)..LocalDate(2025, 12, 31), range(ReportPeriod.LastMonth, LocalDate(2026, 1, 10)))
    }

    @Test
    fun allTimeStartsOnTheAccountsCreationDate() {
        // The view model passes the account's creation time as `now`.
        val today = LocalDate(2026, 12, 20)
        val created = Instant.parse("2024-03-01T12:00:00Z")
        // AllTime starts on the UTC date of the given instant, and the time of day is dropped.
        assertEquals(LocalDate(2024, 3, 1)..today, presetRange(ReportPeriod.AllTime, today, utc, created))
    }

    /**
     * Custom has no preset range, and presetRange throws IllegalStateException for it.
     */
    @Test(expected = IllegalStateException::class)
    fun customHasNoRange() {
        range(ReportPeriod.Custom, LocalDate(2026, 12, 16))
    }

    @Test
    fun everyGroupingOffersItsDefaultAndEndsWithCustom() {
        ReportGrouping.entries.forEach { grouping ->
            val presets = presetsFor(grouping)
            // The grouping's name is the failure message, so a failure says which grouping lacks
            // its default.
            assertTrue(grouping.name, defaultPreset(grouping) in presets)
            assertEquals(ReportPeriod.Custom, presets.last())
        }
        assertEquals(ReportPeriod.Past30Days, defaultPreset(ReportGrouping.Day))
        assertEquals(ReportPeriod.Past3Years, defaultPreset(ReportGrouping.Year))
    }
}
