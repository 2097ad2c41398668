/*
 * Declares the admin feature's localized strings as lazily built StringResource values, each
 * exposed through a public extension property on StringAccessors.Accessor. Every resource carries
 * two ResourceItems pointing into compiled .cvr string files: one qualified with the Spanish
 * language and one with no qualifiers, which serves as the default. The third and fourth
 * ResourceItem arguments give the byte offset and length of that string's entry within its file,
 * so the numbers must match the files they name. The file-level opt-in is needed because these
 * constructors belong to the library's internal resource API.
 */
@file:OptIn(InternalResourceApi::class)

package com.dortano.feature.admin.strings

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Built on first read and then cached; the default lazy mode is synchronized, so concurrent first
 * reads still construct one instance. The id is the key prefixed with string:, and that id and key
 * pairing holds for every resource here.
 */
private val connectionSectionLabel: StringResource by lazy {
  // The Spanish entry spans bytes 10 through 53 of values-es (offset 10, length 44), and the
  // default spans 10 through 57 (length 48). Both start at 10 because this key sorts first. Each
  // later entry, in key order, begins one byte past the end of the entry before it in the same
  // file.
  StringResource(
    "string:connection_section_label",
    "connection_section_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        10L,
        44L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        10L,
        48L),
    ),
  )
}

/**
 * Public entry point for callers; the getter returns the same cached instance on every read, so
 * only the first read pays for construction.
 */
public val StringAccessors.Accessor.connection_section_label: StringResource
  get() = connectionSectionLabel

/**
 * Starts one byte past connection_section_label in each file: 10 + 44 + 1 = 55 for Spanish and 10
 * + 48 + 1 = 59 for the default, so changing one string's length shifts every later offset in that
 * file.
 */
private val downloadsInProgressLabel: StringResource by lazy {
  StringResource(
    "string:downloads_in_progress_label",
    "downloads_in_progress_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        55L,
        59L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        59L,
        59L),
    ),
  )
}

public val StringAccessors.Accessor.downloads_in_progress_label: StringResource
  get() = downloadsInProgressLabel

/**
 * Spanish 115 = 55 + 59 + 1 and default 119 = 59 + 59 + 1; both entries are 43 bytes.
 */
private val downloadsSectionLabel: StringResource by lazy {
  StringResource(
    "string:downloads_section_label",
    "downloads_section_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        115L,
        43L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        119L,
        43L),
    ),
  )
}

public val StringAccessors.Accessor.downloads_section_label: StringResource
  get() = downloadsSectionLabel

/**
 * The Spanish entry occupies bytes 159 to 210 (length 52) and the default 163 to 210 (length 48),
 * so both files put the next key at 212.
 */
private val failedChangesTitle: StringResource by lazy {
  StringResource(
    "string:failed_changes_title",
    "failed_changes_title",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        159L,
        52L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        163L,
        48L),
    ),
  )
}

public val StringAccessors.Accessor.failed_changes_title: StringResource
  get() = failedChangesTitle

/**
 * Same offset 212 in both files, yet the lengths differ (39 Spanish, 35 default), so an offset
 * cannot be copied from one item to the other.
 */
private val noErrorsLabel: StringResource by lazy {
  StringResource(
    "string:no_errors_label",
    "no_errors_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        212L,
        39L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        212L,
        35L),
    ),
  )
}

public val StringAccessors.Accessor.no_errors_label: StringResource
  get() = noErrorsLabel

/**
 * Spanish 252 = 212 + 39 + 1, default 248 = 212 + 35 + 1; from this key on, the default file's
 * offsets are lower than the Spanish ones.
 */
private val noPendingChangesLabel: StringResource by lazy {
  StringResource(
    "string:no_pending_changes_label",
    "no_pending_changes_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        252L,
        64L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        248L,
        56L),
    ),
  )
}

public val StringAccessors.Accessor.no_pending_changes_label: StringResource
  get() = noPendingChangesLabel

/**
 * Spanish 317 = 252 + 64 + 1 and default 305 = 248 + 56 + 1; the lengths are 79 and 75.
 */
private val pendingChangesSummary: StringResource by lazy {
  StringResource(
    "string:pending_changes_summary",
    "pending_changes_summary",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        317L,
        79L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        305L,
        75L),
    ),
  )
}

public val StringAccessors.Accessor.pending_changes_summary: StringResource
  get() = pendingChangesSummary

/**
 * Sorts after pending_changes_summary (s before t), hence 397 = 317 + 79 + 1 and 381 = 305 + 75 +
 * 1.
 */
private val pendingChangesTitle: StringResource by lazy {
  StringResource(
    "string:pending_changes_title",
    "pending_changes_title",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        397L,
        53L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        381L,
        49L),
    ),
  )
}

public val StringAccessors.Accessor.pending_changes_title: StringResource
  get() = pendingChangesTitle

/**
 * Spanish 451 = 397 + 53 + 1, default 431 = 381 + 49 + 1; both entries are 73 bytes.
 */
private val realtimeNotSubscribedLabel: StringResource by lazy {
  StringResource(
    "string:realtime_not_subscribed_label",
    "realtime_not_subscribed_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        451L,
        73L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        431L,
        73L),
    ),
  )
}

public val StringAccessors.Accessor.realtime_not_subscribed_label: StringResource
  get() = realtimeNotSubscribedLabel

/**
 * realtime_not_subscribed sorts first (n before s), so this one follows at 525 = 451 + 73 + 1 and
 * 505 = 431 + 73 + 1.
 */
private val realtimeSubscribedLabel: StringResource by lazy {
  StringResource(
    "string:realtime_subscribed_label",
    "realtime_subscribed_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        525L,
        81L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        505L,
        65L),
    ),
  )
}

public val StringAccessors.Accessor.realtime_subscribed_label: StringResource
  get() = realtimeSubscribedLabel

/**
 * Spanish 607 = 525 + 81 + 1, default 571 = 505 + 65 + 1; 47 bytes in each file.
 */
private val removeChangeLabel: StringResource by lazy {
  StringResource(
    "string:remove_change_label",
    "remove_change_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        607L,
        47L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        571L,
        47L),
    ),
  )
}

public val StringAccessors.Accessor.remove_change_label: StringResource
  get() = removeChangeLabel

/**
 * The Spanish entry is 50 bytes at 655 and the default 42 bytes at 619, so they end at bytes 704
 * and 660.
 */
private val retryChangeLabel: StringResource by lazy {
  StringResource(
    "string:retry_change_label",
    "retry_change_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        655L,
        50L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        619L,
        42L),
    ),
  )
}

public val StringAccessors.Accessor.retry_change_label: StringResource
  get() = retryChangeLabel

/**
 * Offsets follow as 706 = 655 + 50 + 1 and 662 = 619 + 42 + 1; both entries are 54 bytes.
 */
private val serverReachableLabel: StringResource by lazy {
  StringResource(
    "string:server_reachable_label",
    "server_reachable_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        706L,
        54L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        662L,
        54L),
    ),
  )
}

public val StringAccessors.Accessor.server_reachable_label: StringResource
  get() = serverReachableLabel

/**
 * Comes after server_reachable (r before u): 761 = 706 + 54 + 1 and 717 = 662 + 54 + 1, with
 * lengths 60 and 56.
 */
private val serverUnreachableLabel: StringResource by lazy {
  StringResource(
    "string:server_unreachable_label",
    "server_unreachable_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        761L,
        60L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        717L,
        56L),
    ),
  )
}

public val StringAccessors.Accessor.server_unreachable_label: StringResource
  get() = serverUnreachableLabel

/**
 * The shortest entries here, 28 bytes each, at 822 = 761 + 60 + 1 and 774 = 717 + 56 + 1.
 */
private val statusTitle: StringResource by lazy {
  StringResource(
    "string:status_title",
    "status_title",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        822L,
        28L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        774L,
        28L),
    ),
  )
}

public val StringAccessors.Accessor.status_title: StringResource
  get() = statusTitle

/**
 * First of six table_ keys, at 851 = 822 + 28 + 1 and 803 = 774 + 28 + 1, 56 bytes each.
 */
private val tableDataThroughLabel: StringResource by lazy {
  StringResource(
    "string:table_data_through_label",
    "table_data_through_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        851L,
        56L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        803L,
        56L),
    ),
  )
}

public val StringAccessors.Accessor.table_data_through_label: StringResource
  get() = tableDataThroughLabel

/**
 * Spanish 908 = 851 + 56 + 1, default 860 = 803 + 56 + 1; the lengths are 64 and 60.
 */
private val tableFetchingLabel: StringResource by lazy {
  StringResource(
    "string:table_fetching_label",
    "table_fetching_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        908L,
        64L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        860L,
        60L),
    ),
  )
}

public val StringAccessors.Accessor.table_fetching_label: StringResource
  get() = tableFetchingLabel

/**
 * Spanish 973 = 908 + 64 + 1, default 921 = 860 + 60 + 1; the lengths are 71 and 55.
 */
private val tableLastSyncedLabel: StringResource by lazy {
  StringResource(
    "string:table_last_synced_label",
    "table_last_synced_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        973L,
        71L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        921L,
        55L),
    ),
  )
}

public val StringAccessors.Accessor.table_last_synced_label: StringResource
  get() = tableLastSyncedLabel

/**
 * Sorts before table_never_synced because network precedes never (t before v); offsets 1045 = 973
 * + 71 + 1 and 977 = 921 + 55 + 1.
 */
private val tableNetworkErrorLabel: StringResource by lazy {
  StringResource(
    "string:table_network_error_label",
    "table_network_error_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        1045L,
        81L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        977L,
        69L),
    ),
  )
}

public val StringAccessors.Accessor.table_network_error_label: StringResource
  get() = tableNetworkErrorLabel

/**
 * Spanish 1127 = 1045 + 81 + 1, default 1047 = 977 + 69 + 1; 56 bytes each.
 */
private val tableNeverSyncedLabel: StringResource by lazy {
  StringResource(
    "string:table_never_synced_label",
    "table_never_synced_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        1127L,
        56L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        1047L,
        56L),
    ),
  )
}

public val StringAccessors.Accessor.table_never_synced_label: StringResource
  get() = tableNeverSyncedLabel

/**
 * The 91-byte Spanish entry at 1184 = 1127 + 56 + 1 is the longest here; the default is 75 bytes
 * at 1104, so they end at 1274 and 1178.
 */
private val tableSkippedLabel: StringResource by lazy {
  StringResource(
    "string:table_skipped_label",
    "table_skipped_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        1184L,
        91L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        1104L,
        75L),
    ),
  )
}

public val StringAccessors.Accessor.table_skipped_label: StringResource
  get() = tableSkippedLabel

/**
 * Spanish 1276 = 1184 + 91 + 1, default 1180 = 1104 + 75 + 1; here the default (61 bytes) is
 * longer than the Spanish (57).
 */
private val uploadIdleLabel: StringResource by lazy {
  StringResource(
    "string:upload_idle_label",
    "upload_idle_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        1276L,
        57L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        1180L,
        61L),
    ),
  )
}

public val StringAccessors.Accessor.upload_idle_label: StringResource
  get() = uploadIdleLabel

/**
 * Spanish 1334 = 1276 + 57 + 1, default 1242 = 1180 + 61 + 1; the lengths are 65 and 61.
 */
private val uploadNextAttemptLabel: StringResource by lazy {
  StringResource(
    "string:upload_next_attempt_label",
    "upload_next_attempt_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        1334L,
        65L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        1242L,
        61L),
    ),
  )
}

public val StringAccessors.Accessor.upload_next_attempt_label: StringResource
  get() = uploadNextAttemptLabel

/**
 * Spanish 1400 = 1334 + 65 + 1, default 1304 = 1242 + 61 + 1; the lengths are 85 and 77.
 */
private val uploadRetryingLabel: StringResource by lazy {
  StringResource(
    "string:upload_retrying_label",
    "upload_retrying_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        1400L,
        85L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        1304L,
        77L),
    ),
  )
}

public val StringAccessors.Accessor.upload_retrying_label: StringResource
  get() = uploadRetryingLabel

/**
 * Spanish 1486 = 1400 + 85 + 1, default 1382 = 1304 + 77 + 1; the lengths are 64 and 56.
 */
private val uploadSendingLabel: StringResource by lazy {
  StringResource(
    "string:upload_sending_label",
    "upload_sending_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        1486L,
        64L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        1382L,
        56L),
    ),
  )
}

public val StringAccessors.Accessor.upload_sending_label: StringResource
  get() = uploadSendingLabel

/**
 * Spanish 1551 = 1486 + 64 + 1, default 1439 = 1382 + 56 + 1; the default is the longer of the two
 * at 68 bytes against 64.
 */
private val uploadWaitingNetworkLabel: StringResource by lazy {
  StringResource(
    "string:upload_waiting_network_label",
    "upload_waiting_network_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        1551L,
        64L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        1439L,
        68L),
    ),
  )
}

public val StringAccessors.Accessor.upload_waiting_network_label: StringResource
  get() = uploadWaitingNetworkLabel

/**
 * waiting_network sorts before waiting_sign_in (n before s), giving 1616 = 1551 + 64 + 1 and 1508
 * = 1439 + 68 + 1.
 */
private val uploadWaitingSignInLabel: StringResource by lazy {
  StringResource(
    "string:upload_waiting_sign_in_label",
    "upload_waiting_sign_in_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        1616L,
        72L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        1508L,
        64L),
    ),
  )
}

public val StringAccessors.Accessor.upload_waiting_sign_in_label: StringResource
  get() = uploadWaitingSignInLabel

/**
 * Sorts after every upload_ key because underscore precedes s, so it is the last key here: 1689 =
 * 1616 + 72 + 1 and 1573 = 1508 + 64 + 1, 41 bytes each, ending at 1729 and 1613.
 */
private val uploadsSectionLabel: StringResource by lazy {
  StringResource(
    "string:uploads_section_label",
    "uploads_section_label",
    setOf(
      ResourceItem(
        setOf(LanguageQualifier("es")),
        "composeResources/com.dortano.feature.admin.resources/values-es/strings.commonMain.cvr",
        1689L,
        41L),
      ResourceItem(
        emptySet(),
        "composeResources/com.dortano.feature.admin.resources/values/strings.commonMain.cvr",
        1573L,
        41L),
    ),
  )
}

/**
 * Extension properties on Accessor are resolved statically and add no state to the object; each
 * getter only returns its lazy value.
 */
public val StringAccessors.Accessor.uploads_section_label: StringResource
  get() = uploadsSectionLabel
