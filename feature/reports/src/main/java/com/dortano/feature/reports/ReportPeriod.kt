/*
 * Closed set of report period choices, each a stateless data object. Because the interface is
 * sealed, a `when` over it can be exhaustive, and every choice compares by identity and prints its
 * own name.
 */
package com.dortano.feature.reports

sealed interface ReportPeriod {
    data object Past7Days : ReportPeriod
    data object Past30Days : ReportPeriod
    data object MonthToDate : ReportPeriod
    data object YearToDate : ReportPeriod

    data object Past8Weeks : ReportPeriod
    data object Past12Months : ReportPeriod
    data object LastYear : ReportPeriod

    data object Past3Years : ReportPeriod
    data object Past5Years : ReportPeriod

    data object AllTime : ReportPeriod

    data object Today : ReportPeriod
    data object ThisWeek : ReportPeriod
    data object LastWeek : ReportPeriod
    data object ThisMonth : ReportPeriod
    data object LastMonth : ReportPeriod

    /**
     * Custom carries no start or end fields, so any chosen dates are not part of this value.
     */
    data object Custom : ReportPeriod
}
