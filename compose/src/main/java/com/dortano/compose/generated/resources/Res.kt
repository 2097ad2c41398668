@file:OptIn(InternalResourceApi::class)

package com.dortano.compose.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/** The common resources: strings and drawables shared by every part. */
object Res {
    object string

    object drawable
}

private const val STRINGS = "composeResources/com.dortano.compose.generated.resources/values/strings.commonMain.cvr"

/** One key of the common .cvr file, at its byte offset and size. */
private fun string(key: String, offset: Long, size: Long) =
    StringResource("string:$key", key, setOf(ResourceItem(emptySet(), STRINGS, offset, size)))

/** A vector drawable under drawable/. */
private fun drawable(name: String) =
    DrawableResource("drawable:$name", setOf(ResourceItem(emptySet(), "composeResources/com.dortano.compose.generated.resources/drawable/$name.xml", -1, -1)))

val Res.string.admin_title: StringResource by lazy { string("admin_title", 10, 27) }
val Res.string.anyCategory: StringResource by lazy { string("anyCategory", 38, 35) }
val Res.string.anyCommodity: StringResource by lazy { string("anyCommodity", 74, 40) }
val Res.string.anyPaymentMethod: StringResource by lazy { string("anyPaymentMethod", 115, 28) }
val Res.string.april: StringResource by lazy { string("april", 144, 17) }
val Res.string.august: StringResource by lazy { string("august", 162, 18) }
val Res.string.backLabel: StringResource by lazy { string("backLabel", 181, 25) }
val Res.string.cancelLabel: StringResource by lazy { string("cancelLabel", 207, 27) }
val Res.string.categoryLabel: StringResource by lazy { string("categoryLabel", 235, 33) }
val Res.string.commodityLabel: StringResource by lazy { string("commodityLabel", 269, 34) }
val Res.string.connectionConnected: StringResource by lazy { string("connectionConnected", 304, 39) }
val Res.string.connectionConnecting: StringResource by lazy { string("connectionConnecting", 344, 48) }
val Res.string.connectionDisconnected: StringResource by lazy { string("connectionDisconnected", 393, 46) }
val Res.string.connectionOffline: StringResource by lazy { string("connectionOffline", 440, 41) }
val Res.string.december: StringResource by lazy { string("december", 482, 20) }
val Res.string.endDateLabel: StringResource by lazy { string("endDateLabel", 503, 32) }
val Res.string.february: StringResource by lazy { string("february", 536, 20) }
val Res.string.january: StringResource by lazy { string("january", 557, 19) }
val Res.string.july: StringResource by lazy { string("july", 577, 16) }
val Res.string.june: StringResource by lazy { string("june", 594, 16) }
val Res.string.locationLabel: StringResource by lazy { string("locationLabel", 611, 33) }
val Res.string.march: StringResource by lazy { string("march", 645, 17) }
val Res.string.may: StringResource by lazy { string("may", 663, 15) }
val Res.string.menuLabel: StringResource by lazy { string("menuLabel", 679, 25) }
val Res.string.noDataLabel: StringResource by lazy { string("noDataLabel", 705, 31) }
val Res.string.november: StringResource by lazy { string("november", 737, 20) }
val Res.string.october: StringResource by lazy { string("october", 758, 19) }
val Res.string.okLabel: StringResource by lazy { string("okLabel", 778, 19) }
val Res.string.paymentMethodLabel: StringResource by lazy { string("paymentMethodLabel", 798, 46) }
val Res.string.purchaseReportsTitle: StringResource by lazy { string("purchaseReportsTitle", 845, 52) }
val Res.string.reportAllTime: StringResource by lazy { string("reportAllTime", 898, 33) }
val Res.string.reportCustomRange: StringResource by lazy { string("reportCustomRange", 932, 33) }
val Res.string.reportLastMonth: StringResource by lazy { string("reportLastMonth", 966, 39) }
val Res.string.reportLastWeek: StringResource by lazy { string("reportLastWeek", 1006, 34) }
val Res.string.reportLastYear: StringResource by lazy { string("reportLastYear", 1041, 34) }
val Res.string.reportMonthToDate: StringResource by lazy { string("reportMonthToDate", 1076, 45) }
val Res.string.reportPast12Months: StringResource by lazy { string("reportPast12Months", 1122, 46) }
val Res.string.reportPast30Days: StringResource by lazy { string("reportPast30Days", 1169, 40) }
val Res.string.reportPast3Years: StringResource by lazy { string("reportPast3Years", 1210, 40) }
val Res.string.reportPast5Years: StringResource by lazy { string("reportPast5Years", 1251, 40) }
val Res.string.reportPast7Days: StringResource by lazy { string("reportPast7Days", 1292, 39) }
val Res.string.reportPast8Weeks: StringResource by lazy { string("reportPast8Weeks", 1332, 40) }
val Res.string.reportThisMonth: StringResource by lazy { string("reportThisMonth", 1373, 39) }
val Res.string.reportThisWeek: StringResource by lazy { string("reportThisWeek", 1413, 34) }
val Res.string.reportToday: StringResource by lazy { string("reportToday", 1448, 27) }
val Res.string.reportYearToDate: StringResource by lazy { string("reportYearToDate", 1476, 40) }
val Res.string.rowDetailLabel: StringResource by lazy { string("rowDetailLabel", 1517, 34) }
val Res.string.rowStatusLabel: StringResource by lazy { string("rowStatusLabel", 1552, 34) }
val Res.string.september: StringResource by lazy { string("september", 1587, 21) }
val Res.string.startDateLabel: StringResource by lazy { string("startDateLabel", 1609, 38) }
val Res.string.subtotalLabel: StringResource by lazy { string("subtotalLabel", 1648, 33) }
val Res.string.timeHoursAgo: StringResource by lazy { string("timeHoursAgo", 1682, 36) }
val Res.string.timeJustNow: StringResource by lazy { string("timeJustNow", 1719, 31) }
val Res.string.timeMinutesAgo: StringResource by lazy { string("timeMinutesAgo", 1751, 38) }
val Res.string.totalLabel: StringResource by lazy { string("totalLabel", 1790, 26) }
val Res.string.weightLabel: StringResource by lazy { string("weightLabel", 1817, 27) }

val Res.drawable.checkCircle: DrawableResource by lazy { drawable("checkCircle") }
val Res.drawable.chevronRight: DrawableResource by lazy { drawable("chevronRight") }
val Res.drawable.chipIcon: DrawableResource by lazy { drawable("chipIcon") }
val Res.drawable.error: DrawableResource by lazy { drawable("error") }
val Res.drawable.errorIcon: DrawableResource by lazy { drawable("errorIcon") }
val Res.drawable.offline: DrawableResource by lazy { drawable("offline") }
val Res.drawable.pin: DrawableResource by lazy { drawable("pin") }
val Res.drawable.removeIcon: DrawableResource by lazy { drawable("removeIcon") }
val Res.drawable.scheduledRecovery: DrawableResource by lazy { drawable("scheduledRecovery") }
val Res.drawable.sync: DrawableResource by lazy { drawable("sync") }
