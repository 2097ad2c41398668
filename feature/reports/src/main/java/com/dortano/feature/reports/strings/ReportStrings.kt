/*
 * Exposes the report module's localized labels as Compose Multiplatform StringResource handles
 * attached to Strings.Accessor. Each public snake_case property is a bare getter that forwards to
 * a private camelCase property delegated to lazy, so its StringResource is built on first read and
 * reused afterwards. Every resource carries two ResourceItems. One is qualified with the Spanish
 * language qualifier and points into the values-es file; the other has no qualifiers and points
 * into the default values file, which resolution falls back to when no qualifier matches. The two
 * numbers in each item are the byte offset and size of the entry within that file, so they must
 * match its contents exactly.
 */
@file:kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.dortano.feature.reports.strings

/**
 * Callers use this snake_case name, which matches the resource key; the getter adds nothing, so
 * every read yields the same cached instance.
 */
val Strings.Accessor.avg_price_per_lb_label: org.jetbrains.compose.resources.StringResource
  get() = avgPricePerLbLabel

/**
 * A lazy delegate on a top-level extension property is a single instance shared by all receivers,
 * and its default mode synchronizes the first initialization across threads.
 */
private val Strings.Accessor.avgPricePerLbLabel: org.jetbrains.compose.resources.StringResource by
    lazy {
  // Entries sit back to back in alphabetical key order with a one-byte gap. all_locations_label
  // ends at 10 plus 55 in Spanish and 10 plus 47 in the default file, so this key starts at 66 and
  // 58 respectively.
  org.jetbrains.compose.resources.StringResource("string:avg_price_per_lb_label", "avg_price_per_lb_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 66, 58),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 58, 54),
    ))
}

val Strings.Accessor.tallies_tab_label: org.jetbrains.compose.resources.StringResource
  get() = talliesTabLabel

private val Strings.Accessor.talliesTabLabel: org.jetbrains.compose.resources.StringResource by
    lazy {
  // Sizes are 37 in both files, so translation does not change this entry's length; it is the
  // second-to-last entry in each file.
  org.jetbrains.compose.resources.StringResource("string:tallies_tab_label", "tallies_tab_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 463, 37),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 435, 37),
    ))
}

val Strings.Accessor.report_grouping_week: org.jetbrains.compose.resources.StringResource
  get() = reportGroupingWeek

private val Strings.Accessor.reportGroupingWeek: org.jetbrains.compose.resources.StringResource by
    lazy {
  // Follows report_grouping_month in both files: 198 plus 33 gives 231 before the Spanish start of
  // 232, and 178 plus 37 gives 215 before the default start of 216.
  org.jetbrains.compose.resources.StringResource("string:report_grouping_week", "report_grouping_week", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 232, 36),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 216, 36),
    ))
}

val Strings.Accessor.summaries_tab_label: org.jetbrains.compose.resources.StringResource
  get() = summariesTabLabel

private val Strings.Accessor.summariesTabLabel: org.jetbrains.compose.resources.StringResource by
    lazy {
  // Spanish is 4 bytes longer here, 43 against 39, so the Spanish offset lead of 24 grows to 28
  // for tallies_tab_label.
  org.jetbrains.compose.resources.StringResource("string:summaries_tab_label", "summaries_tab_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 419, 43),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 395, 39),
    ))
}

val Strings.Accessor.report_payments_count: org.jetbrains.compose.resources.StringResource
  get() = reportPaymentsCount

private val Strings.Accessor.reportPaymentsCount: org.jetbrains.compose.resources.StringResource by
    lazy {
  // Spanish is shorter here, 45 against 49, so the Spanish lead over the default offsets shrinks
  // from 28 to 24 at the next entry.
  org.jetbrains.compose.resources.StringResource("string:report_payments_count", "report_payments_count", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 373, 45),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 345, 49),
    ))
}

val Strings.Accessor.all_locations_label: org.jetbrains.compose.resources.StringResource
  get() = allLocationsLabel

private val Strings.Accessor.allLocationsLabel: org.jetbrains.compose.resources.StringResource by
    lazy {
  // Both items start at 10, the lowest offset in either file, which makes this the first entry;
  // the sizes 55 and 47 then shift every later offset apart.
  org.jetbrains.compose.resources.StringResource("string:all_locations_label", "all_locations_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 10, 55),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 10, 47),
    ))
}

val Strings.Accessor.charts_tab_label: org.jetbrains.compose.resources.StringResource
  get() = chartsTabLabel

private val Strings.Accessor.chartsTabLabel: org.jetbrains.compose.resources.StringResource by
    lazy {
  // Comes right after avg_price_per_lb_label, which ends at 66 plus 58 to 124 in Spanish and at 58
  // plus 54 to 112 in the default file.
  org.jetbrains.compose.resources.StringResource("string:charts_tab_label", "charts_tab_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 125, 36),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 113, 32),
    ))
}

val Strings.Accessor.report_loading_message: org.jetbrains.compose.resources.StringResource
  get() = reportLoadingMessage

private val Strings.Accessor.reportLoadingMessage: org.jetbrains.compose.resources.StringResource by
    lazy {
  // The Spanish entry is 12 bytes larger, 66 against 54, the widest difference of any pair, and it
  // pushes every later Spanish offset that much further ahead.
  org.jetbrains.compose.resources.StringResource("string:report_loading_message", "report_loading_message", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 306, 66),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 290, 54),
    ))
}

val Strings.Accessor.x_axis_label: org.jetbrains.compose.resources.StringResource
  get() = xAxisLabel

private val Strings.Accessor.xAxisLabel: org.jetbrains.compose.resources.StringResource by lazy {
  // Highest offsets in both files, so this is the last entry: it ends at 501 plus 28 in Spanish
  // and at 473 plus 28 in the default file.
  org.jetbrains.compose.resources.StringResource("string:x_axis_label", "x_axis_label", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 501, 28),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 473, 28),
    ))
}

val Strings.Accessor.report_grouping_day: org.jetbrains.compose.resources.StringResource
  get() = reportGroupingDay

private val Strings.Accessor.reportGroupingDay: org.jetbrains.compose.resources.StringResource by
    lazy {
  // Starts one byte after charts_tab_label ends, at 125 plus 36 in Spanish and at 113 plus 32 in
  // the default file.
  org.jetbrains.compose.resources.StringResource("string:report_grouping_day", "report_grouping_day", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 162, 35),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 146, 31),
    ))
}

val Strings.Accessor.report_grouping_year: org.jetbrains.compose.resources.StringResource
  get() = reportGroupingYear

private val Strings.Accessor.reportGroupingYear: org.jetbrains.compose.resources.StringResource by
    lazy {
  // Equal sizes of 36 keep the Spanish lead at 16 bytes, the same as for report_grouping_week just
  // before it.
  org.jetbrains.compose.resources.StringResource("string:report_grouping_year", "report_grouping_year", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 269, 36),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 253, 36),
    ))
}

val Strings.Accessor.report_grouping_month: org.jetbrains.compose.resources.StringResource
  get() = reportGroupingMonth

private val Strings.Accessor.reportGroupingMonth: org.jetbrains.compose.resources.StringResource by
    lazy {
  // Spanish is 4 bytes shorter here, 33 against 37, which cuts the Spanish lead from 20 to 16 at
  // report_grouping_week.
  org.jetbrains.compose.resources.StringResource("string:report_grouping_month", "report_grouping_month", setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("es")), "composeResources/com.dortano.feature.reports.resources/values-es/strings.commonMain.cvr", 198, 33),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.dortano.feature.reports.resources/values/strings.commonMain.cvr", 178, 37),
    ))
}
