/*
 * Renders a sync status screen as one lazy list: a connection row, an upload row, tappable cards
 * for failed and pending changes, then one row per table with its download state. StatusScreen is
 * the only public composable; it collects the view model's state and hands it to StatusOverview
 * along with the navigation callbacks. StatusOverview keeps a clock value that it passes into each
 * TableItem, where relativeTime turns last-sync instants into phrases measured against that clock.
 * The private row composables read only their arguments and report taps through the callbacks
 * passed down to them.
 */
package com.dortano.feature.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import com.dortano.compose.components.ScreenScaffold
import com.dortano.compose.components.LazyList
import com.dortano.core.common.util.DateFormatter
import com.dortano.core.model.StatusEntry
import com.dortano.core.model.UploadState
import com.dortano.core.model.EntryStatus
import com.dortano.feature.admin.strings.*
import com.dortano.feature.admin.strings.StringAccessors.Accessor as AdminStrings

import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import com.dortano.core.common.util.FormatStyle
import com.dortano.compose.theme.ThemeTokens
import com.dortano.compose.status.StatusFormatter
import com.dortano.compose.generated.resources.*
import com.dortano.compose.generated.resources.Res.string as CommonStrings
import com.dortano.compose.generated.resources.Res.drawable as IconIds

/**
 * Wraps StatusOverview in the shared scaffold. The view model's retry backs the Reconnect button
 * and its refresh backs the Go online button, both passed as method references so the rows never
 * touch the view model.
 */
@Composable
fun StatusScreen(
    viewModel: TicketDetailViewModel,
    navigateBack: () -> Unit,
    viewFailedChanges: () -> Unit,
    viewPendingChanges: () -> Unit,
) {
    // Collects the view model's state flow, so each new StatusUiState recomposes the whole
    // overview.
    val overview by viewModel.uiState.collectAsState()
    ScreenScaffold(
        title = stringResource(AdminStrings.status_title),
        navigateBack = navigateBack,
    ) {
        StatusOverview(
            uiState = overview,
            reconnect = viewModel::retry,
            goOnline = viewModel::refresh,
            viewFailedChanges = viewFailedChanges,
            viewPendingChanges = viewPendingChanges,
        )
    }
}

@Composable
private fun StatusOverview(
    uiState: StatusUiState,
    reconnect: () -> Unit,
    goOnline: () -> Unit,
    viewFailedChanges: () -> Unit,
    viewPendingChanges: () -> Unit,
) {
    // Refreshed every 30 seconds so the relative sync times stay current.
    val now by produceState(initialValue = Clock.System.now()) {
        // The loop never exits by itself; it stops only when produceState cancels its coroutine as
        // StatusOverview leaves composition.
        while (true) {
            delay(30.seconds)
            value = Clock.System.now()
        }
    }

    // Each non-header item has an explicit string key so its state stays attached to the right row
    // when the table list above or below it changes length.
    LazyList(
        contentPadding = PaddingValues(horizontal = ThemeTokens.spaceLg),
    ) {
        sectionHeader(ComposableSingletonsStatusScreen.connectionHeadingLambda)
        // This one row switches between a reachability view and an offline view, depending on the
        // connection's offline flag.
        item("connection") {
            ConnectionItem(
                connection = uiState.connection,
                reconnect = reconnect,
                goOnline = goOnline,
            )
        }

        sectionHeader(ComposableSingletonsStatusScreen.uploadsHeadingLambda)
        item("upload") {
            UploadItem(upload = uiState.upload)
        }
        // The card turns into an error card only when errorCount is above zero. For example,
        // errorCount 3 shows latestError (which may be null, leaving just the title) on error
        // container colors, while 0 shows the no-errors label on default colors.
        item("failed") {
            ChangeSummaryCard(
                title = stringResource(AdminStrings.failed_changes_title),
                count = uiState.errorCount,
                summary = if (uiState.errorCount > 0) uiState.latestError else stringResource(AdminStrings.no_errors_label),
                isError = uiState.errorCount > 0,
                onClick = viewFailedChanges,
            )
        }
        // Pending changes never use error colors. The summary text switches between the pending
        // label and the none label on pendingCount alone.
        item("pending") {
            ChangeSummaryCard(
                title = stringResource(AdminStrings.pending_changes_title),
                count = uiState.pendingCount,
                summary = stringResource(
                    if (uiState.pendingCount > 0) {
                        AdminStrings.pending_changes_summary
                    } else {
                        AdminStrings.no_pending_changes_label
                    },
                ),
                isError = false,
                onClick = viewPendingChanges,
            )
        }

        // The in-progress label is added only while activeTableCount is positive, so an idle sync
        // shows the bare section title.
        sectionHeader {
            Text(stringResource(AdminStrings.downloads_section_label))
            if (uiState.activeTableCount > 0) {
                Text(
                    stringResource(AdminStrings.downloads_in_progress_label, uiState.activeTableCount),
                    modifier = Modifier.padding(start = ThemeTokens.spaceLg),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // Table names serve as item keys, so they must be distinct from each other and from the
        // fixed keys used above.
        items(uiState.tables, key = { it.name }) { entry ->
            TableItem(status = entry, now = now)
        }
    }
}

/**
 * Adds an unkeyed list item that sets titleSmall as the default text style, so plain Text calls
 * inside content pick it up without styling themselves.
 */
private fun LazyListScope.sectionHeader(content: @Composable () -> Unit) {
    item {
        Row(
            modifier = Modifier.padding(top = ThemeTokens.spaceLg, bottom = ThemeTokens.spaceLg / 2),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProvideTextStyle(MaterialTheme.typography.titleSmall) {
                content()
            }
        }
    }
}

/**
 * Status label, icon and tint all come from StatusFormatter, keyed on the same connection.status
 * value. The two flags below are shown only outside offline mode.
 */
@Composable
private fun ConnectionItem(
    connection: ConnectionInfo,
    reconnect: () -> Unit,
    goOnline: () -> Unit,
) {
    ListItem(
        headlineContent = {
            Text(stringResource(StatusFormatter.label(connection.status)))
        },
        supportingContent = if (connection.isOfflineMode) {
            null
        } else {
            {
                Column {
                    Text(
                        if (connection.isServerReachable) stringResource(AdminStrings.server_reachable_label)
                        else stringResource(AdminStrings.server_unreachable_label),
                    )
                    Text(
                        if (connection.isSubscribed) stringResource(AdminStrings.realtime_subscribed_label)
                        else stringResource(AdminStrings.realtime_not_subscribed_label),
                    )
                }
            }
        },
        leadingContent = {
            Icon(
                painterResource(StatusFormatter.icon(connection.status)),
                contentDescription = null,
                tint = StatusFormatter.tint(connection.status),
            )
        },
        trailingContent = {
            if (connection.isOfflineMode) {
                // In offline mode the button calls goOnline, which StatusScreen maps to the view
                // model's refresh.
                OutlinedButton(onClick = goOnline, content = ComposableSingletonsStatusScreen.goOnlineLambda)
            } else {
                // Outside offline mode the button calls reconnect, which StatusScreen maps to the
                // view model's retry.
                OutlinedButton(onClick = reconnect, content = ComposableSingletonsStatusScreen.reconnectLambda)
            }
        },
    )
}

@Composable
private fun UploadItem(upload: UploadState) {
    // The when must cover every UploadState case because it produces a value. A new state would
    // need its own headline here.
    val headline: String = when (upload) {
        UploadState.Idle -> stringResource(AdminStrings.upload_idle_label)
        UploadState.Offline -> stringResource(AdminStrings.upload_waiting_network_label)
        UploadState.SignedOut -> stringResource(AdminStrings.upload_waiting_sign_in_label)
        is UploadState.Attempting -> if (upload.attempts > 1) {
            // An attempts count above one switches to the retrying wording. For example, attempts
            // 2 reads as a retry with the count, and attempts 1 reads as a first send.
            stringResource(AdminStrings.upload_retrying_label, upload.name, upload.attempts)
        } else {
            stringResource(AdminStrings.upload_sending_label, upload.name)
        }
    }
    // Any non-attempting state, including Offline and SignedOut, shows the check icon.
    val icon = if (upload is UploadState.Attempting) IconIds.scheduledRecovery else IconIds.checkCircle
    // The supporting column is built only when an attempt has an error or a scheduled next try, so
    // an attempt with neither keeps a single-line row.
    ListItem(
        headlineContent = { Text(headline) },
        supportingContent = if (upload is UploadState.Attempting && (upload.error != null || upload.nextAttempt != null)) {
            {
                Column {
                    upload.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    upload.nextAttempt?.let { at ->
                        Text(
                            stringResource(
                                AdminStrings.upload_next_attempt_label,
                                DateFormatter.format(at, FormatStyle.SHORT),
                            ),
                        )
                    }
                }
            }
        } else {
            null
        },
        leadingContent = {
            Icon(painterResource(icon), contentDescription = null)
        },
    )
}

/**
 * Takes already resolved strings, so callers choose the wording and this card only lays it out. A
 * null summary leaves just the title.
 */
@Composable
private fun ChangeSummaryCard(
    title: String,
    count: Int,
    summary: String?,
    isError: Boolean,
    onClick: () -> Unit,
) {
    val colors = if (isError) {
        CardDefaults.outlinedCardColors(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer,
        )
    } else {
        CardDefaults.outlinedCardColors()
    }
    OutlinedCard(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = ThemeTokens.spaceLg / 4),
        colors = colors,
    ) {
        Row(
            modifier = Modifier.padding(ThemeTokens.spaceLg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted column takes all width left after the count and chevron, pinning those
            // two to the trailing edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                // Long summaries such as raw error text are cut to two lines with an ellipsis.
                if (summary != null) {
                    Text(
                        summary,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            Text(
                text = count.toString(),
                modifier = Modifier.padding(horizontal = ThemeTokens.spaceLg),
                style = MaterialTheme.typography.headlineSmall,
            )
            Icon(painterResource(IconIds.chevronRight), contentDescription = null)
        }
    }
}

/**
 * Builds the table's text lines from three sources in order: the current EntryStatus, the relative
 * last-sync time, and the absolute data-through time or a never-synced note.
 */
@Composable
private fun TableItem(status: StatusEntry, now: Instant) {
    val syncStatus = status.status
    ListItem(
        headlineContent = { Text(status.name.humanize()) },
        supportingContent = {
            Column {
                // An Error with a null message falls back to the generic network error label. Idle
                // adds no status line.
                when (syncStatus) {
                    is EntryStatus.Syncing -> Text(stringResource(AdminStrings.table_fetching_label, syncStatus.count))
                    is EntryStatus.Error -> Text(
                        syncStatus.message ?: stringResource(AdminStrings.table_network_error_label),
                        color = MaterialTheme.colorScheme.error,
                    )
                    EntryStatus.Skipped -> Text(stringResource(AdminStrings.table_skipped_label))
                    EntryStatus.Idle -> Unit
                }
                // The relative time reuses the shared 30-second clock, so these labels can lag by
                // up to that interval.
                status.lastSyncedAt?.let { at ->
                    Text(stringResource(AdminStrings.table_last_synced_label, relativeTime(at, now)))
                }
                // The let block returns Unit, which is non-null, so the run branch runs only when
                // dataThroughAt is null.
                status.dataThroughAt?.let { at ->
                    Text(
                        stringResource(
                            AdminStrings.table_data_through_label,
                            DateFormatter.format(at, FormatStyle.SHORT),
                        ),
                    )
                } ?: run {
                    // The never-synced note appears only for an Idle table with neither timestamp.
                    // A Syncing, Error or Skipped table already has its own status line.
                    if (syncStatus == EntryStatus.Idle && status.lastSyncedAt == null) {
                        Text(stringResource(AdminStrings.table_never_synced_label))
                    }
                }
            }
        },
        leadingContent = {
            when (syncStatus) {
                is EntryStatus.Syncing -> Icon(
                    painterResource(IconIds.sync),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                )
                is EntryStatus.Error -> Icon(
                    painterResource(IconIds.error),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error,
                )
                EntryStatus.Skipped -> Icon(painterResource(IconIds.pin), contentDescription = null)
                EntryStatus.Idle -> Icon(painterResource(IconIds.checkCircle), contentDescription = null)
            }
        },
    )
}

/**
 * Replaces every underscore and capitalizes only the first character. For example, work_orders
 * becomes Work orders.
 */
private fun String.humanize(): String = replace('_', ' ').replaceFirstChar { it.uppercaseChar() }

/**
 * Picks the coarsest unit that fits the elapsed time and falls back to an absolute short date at
 * one day or more.
 */
@Composable
private fun relativeTime(time: Instant, now: Instant): String {
    // A time later than now gives a negative duration, which falls into the first branch and reads
    // as just now.
    val elapsed = now - time
    return when {
        elapsed < 1.minutes -> stringResource(CommonStrings.timeJustNow)
        // Whole minutes are truncated. For example, an elapsed time of 59 minutes 50 seconds shows
        // 59 minutes.
        elapsed < 1.hours -> stringResource(CommonStrings.timeMinutesAgo, elapsed.inWholeMinutes)
        // For example, 90 minutes elapsed passes the one-hour test, then truncates to 1 hour.
        // Thirty hours elapsed skips this branch and shows the formatted date.
        elapsed < 24.hours -> stringResource(CommonStrings.timeHoursAgo, elapsed.inWholeHours)
        else -> DateFormatter.format(time, FormatStyle.SHORT)
    }
}
