/*
 * Resource accessors for the common module. Each string is a StringResource pointing at one slice
 * of a single .cvr file, and each drawable is a DrawableResource pointing at a whole vector XML
 * file. Res.string and Res.drawable are empty objects that serve only as receivers, so callers can
 * write Res.string.okLabel. Every accessor is a lazy top-level property, built on first read and
 * reused after that. Adding or changing a string means keeping each key, offset and size in line
 * with the file's contents.
 */
@file:OptIn(InternalResourceApi::class)

package com.dortano.compose.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/** The common resources: strings and drawables shared by every part. */
object Res {
    /**
     * Holds no members; only the string extension properties below hang off it.
     */
    object string

    object drawable
}

/**
 * Every string's ResourceItem reads from this one file, with no qualifiers, so each string applies
 * in every configuration.
 */
private const val STRINGS = "composeResources/com.dortano.compose.generated.resources/values/strings.commonMain.cvr"

/** One key of the common .cvr file, at its byte offset and size. */
private fun string(key: String, offset: Long, size: Long) =
    StringResource("string:$key", key, setOf(ResourceItem(emptySet(), STRINGS, offset, size)))

/** A vector drawable under drawable/. */
private fun drawable(name: String) =
    DrawableResource("drawable:$name", setOf(ResourceItem(emptySet(), "composeResources/com.dortano.compose.generated.resources/drawable/$name.xml", -1, -1)))

/**
 * The id is "string:" followed by the key. Keys are in alphabetical order, and each offset equals
 * the previous offset plus its size plus one: admin_title runs from 10 for 27, so anyCategory
 * starts at 38. Inserting or resizing a key therefore shifts every later offset. admin_title also
 * labels the Admin rail item in App.
 */
val Res.string.admin_title: StringResource by lazy { string("admin_title", 10, 27) }
val Res.string.anyCategory: StringResource by lazy { string("anyCategory", 38, 35) }
val Res.string.anyCommodity: StringResource by lazy { string("anyCommodity", 74, 40) }
val Res.string.anyPaymentMethod: StringResource by lazy { string("anyPaymentMethod", 115, 28) }
val Res.string.april: StringResource by lazy { string("april", 144, 17) }
val Res.string.august: StringResource by lazy { string("august", 162, 18) }
/**
 * Used as the back arrow's content description in ScreenScaffold.
 */
val Res.string.backLabel: StringResource by lazy { string("backLabel", 181, 25) }
/**
 * cancelLabel and okLabel label the two buttons of DatePickerField's dialog.
 */
val Res.string.cancelLabel: StringResource by lazy { string("cancelLabel", 207, 27) }
/**
 * categoryLabel and commodityLabel prefix the buttons of CategoryFilter and CommodityFilter, while
 * anyCategory and anyCommodity name their null entries.
 */
val Res.string.categoryLabel: StringResource by lazy { string("categoryLabel", 235, 33) }
val Res.string.commodityLabel: StringResource by lazy { string("commodityLabel", 269, 34) }
val Res.string.connectionConnected: StringResource by lazy { string("connectionConnected", 304, 39) }
val Res.string.connectionConnecting: StringResource by lazy { string("connectionConnecting", 344, 48) }
val Res.string.connectionDisconnected: StringResource by lazy { string("connectionDisconnected", 393, 46) }
val Res.string.connectionOffline: StringResource by lazy { string("connectionOffline", 440, 41) }
val Res.string.december: StringResource by lazy { string("december", 482, 20) }
val Res.string.endDateLabel: StringResource by lazy { string("endDateLabel", 503, 32) }
val Res.string.february: StringResource by lazy { string("february", 536, 20) }
val Res.string.goOnlineLabel: StringResource by lazy { string("goOnlineLabel", 557, 33) }
val Res.string.january: StringResource by lazy { string("january", 591, 19) }
val Res.string.july: StringResource by lazy { string("july", 611, 16) }
val Res.string.june: StringResource by lazy { string("june", 628, 16) }
val Res.string.locationLabel: StringResource by lazy { string("locationLabel", 645, 33) }
val Res.string.march: StringResource by lazy { string("march", 679, 17) }
val Res.string.may: StringResource by lazy { string("may", 697, 15) }
/**
 * The content description of ScreenTopBar's rail toggle.
 */
val Res.string.menuLabel: StringResource by lazy { string("menuLabel", 713, 25) }
val Res.string.noDataLabel: StringResource by lazy { string("noDataLabel", 739, 31) }
val Res.string.november: StringResource by lazy { string("november", 771, 20) }
val Res.string.october: StringResource by lazy { string("october", 792, 19) }
val Res.string.okLabel: StringResource by lazy { string("okLabel", 812, 19) }
val Res.string.paymentMethodLabel: StringResource by lazy { string("paymentMethodLabel", 832, 46) }
/**
 * Also labels the Reports rail item in App.
 */
val Res.string.purchaseReportsTitle: StringResource by lazy { string("purchaseReportsTitle", 879, 52) }
val Res.string.reconnectLabel: StringResource by lazy { string("reconnectLabel", 932, 34) }
val Res.string.reportAllTime: StringResource by lazy { string("reportAllTime", 967, 33) }
val Res.string.reportCustomRange: StringResource by lazy { string("reportCustomRange", 1001, 33) }
val Res.string.reportLastMonth: StringResource by lazy { string("reportLastMonth", 1035, 39) }
val Res.string.reportLastWeek: StringResource by lazy { string("reportLastWeek", 1075, 34) }
val Res.string.reportLastYear: StringResource by lazy { string("reportLastYear", 1110, 34) }
val Res.string.reportMonthToDate: StringResource by lazy { string("reportMonthToDate", 1145, 45) }
val Res.string.reportPast12Months: StringResource by lazy { string("reportPast12Months", 1191, 46) }
val Res.string.reportPast30Days: StringResource by lazy { string("reportPast30Days", 1238, 40) }
val Res.string.reportPast3Years: StringResource by lazy { string("reportPast3Years", 1279, 40) }
val Res.string.reportPast5Years: StringResource by lazy { string("reportPast5Years", 1320, 40) }
val Res.string.reportPast7Days: StringResource by lazy { string("reportPast7Days", 1361, 39) }
val Res.string.reportPast8Weeks: StringResource by lazy { string("reportPast8Weeks", 1401, 40) }
val Res.string.reportThisMonth: StringResource by lazy { string("reportThisMonth", 1442, 39) }
val Res.string.reportThisWeek: StringResource by lazy { string("reportThisWeek", 1482, 34) }
val Res.string.reportToday: StringResource by lazy { string("reportToday", 1517, 27) }
val Res.string.reportYearToDate: StringResource by lazy { string("reportYearToDate", 1545, 40) }
val Res.string.september: StringResource by lazy { string("september", 1586, 21) }
val Res.string.startDateLabel: StringResource by lazy { string("startDateLabel", 1608, 38) }
val Res.string.subtotalLabel: StringResource by lazy { string("subtotalLabel", 1647, 33) }
val Res.string.timeHoursAgo: StringResource by lazy { string("timeHoursAgo", 1681, 36) }
val Res.string.timeJustNow: StringResource by lazy { string("timeJustNow", 1718, 31) }
val Res.string.timeMinutesAgo: StringResource by lazy { string("timeMinutesAgo", 1750, 38) }
val Res.string.totalLabel: StringResource by lazy { string("totalLabel", 1789, 26) }
val Res.string.weightLabel: StringResource by lazy { string("weightLabel", 1816, 27) }

/**
 * Drawables carry -1 for offset and size, so the whole file is read. The path is built from the
 * name, so each name must match a file under drawable/.
 */
val Res.drawable.checkCircle: DrawableResource by lazy { drawable("checkCircle") }
val Res.drawable.chevronRight: DrawableResource by lazy { drawable("chevronRight") }
val Res.drawable.chipIcon: DrawableResource by lazy { drawable("chipIcon") }
/**
 * error and errorIcon are separate accessors, each needing its own file of the same name.
 */
val Res.drawable.error: DrawableResource by lazy { drawable("error") }
val Res.drawable.errorIcon: DrawableResource by lazy { drawable("errorIcon") }
val Res.drawable.offline: DrawableResource by lazy { drawable("offline") }
val Res.drawable.pin: DrawableResource by lazy { drawable("pin") }
val Res.drawable.removeIcon: DrawableResource by lazy { drawable("removeIcon") }
val Res.drawable.scheduledRecovery: DrawableResource by lazy { drawable("scheduledRecovery") }
val Res.drawable.sync: DrawableResource by lazy { drawable("sync") }
