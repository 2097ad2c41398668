/*
 * Renders two admin screens backed by a TicketListViewModel. One lists failed change records with
 * retry and delete buttons, and the other lists pending change records with no actions. Each
 * screen collects a view-model flow into Compose state, wraps it in ScreenScaffold and passes the
 * list to a private LazyList wrapper. That wrapper fills the lazy scope through an extension
 * function, which adds one placeholder item when the list is empty and otherwise one ListItem per
 * record, keyed by the record's key. Button taps only forward the record's changeId to the
 * view-model callbacks.
 */
package com.dortano.feature.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.HourglassEmpty
import androidx.compose.material.icons.outlined.Restore
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dortano.compose.components.LazyList
import com.dortano.compose.components.ScreenScaffold
import com.dortano.compose.theme.screenHorizontalPadding
import com.dortano.core.model.ChangeId
import com.dortano.core.model.ChangeRecord
import com.dortano.feature.admin.strings.StringAccessors.Accessor as AdminStrings
import com.dortano.feature.admin.strings.failed_changes_title
import com.dortano.feature.admin.strings.pending_changes_title
import org.jetbrains.compose.resources.stringResource

@Composable
fun FailedChangesScreen(
    viewModel: TicketListViewModel,
    navigateBack: () -> Unit,
) {
    // Starts from an empty list until the flow emits, so the empty placeholder can appear on the
    // first frame before real data arrives.
    val failedChanges by viewModel.failedChanges.collectAsState(emptyList())

    ScreenScaffold(
        title = stringResource(AdminStrings.failed_changes_title),
        navigateBack = navigateBack,
    ) {
        ErrorList(
            errors = failedChanges,
            deleteChange = viewModel::deleteChange,
            retryChange = viewModel::retryChange,
        )
    }
}

@Composable
fun PendingChangesScreen(
    viewModel: TicketListViewModel,
    navigateBack: () -> Unit,
) {
    // Uses the same empty initial value as the failed screen, so the pending placeholder can also
    // show briefly before the first emission.
    val pendingChanges by viewModel.pendingChanges.collectAsState(emptyList())

    ScreenScaffold(
        title = stringResource(AdminStrings.pending_changes_title),
        navigateBack = navigateBack,
    ) {
        ChangeList(
            changes = pendingChanges,
        )
    }
}

/**
 * Threads both callbacks unchanged into addErrorItems, which decides where each one is wired.
 */
@Composable
private fun ErrorList(
    errors: List<ChangeRecord>,
    deleteChange: (ChangeId) -> Unit,
    retryChange: (ChangeId) -> Unit,
) {
    LazyList(
        contentPadding = PaddingValues(horizontal = screenHorizontalPadding()),
    ) {
        addErrorItems(
            errors = errors,
            retryChange = retryChange,
            deleteChange = deleteChange,
        )
    }
}

@Composable
private fun ChangeList(
    changes: List<ChangeRecord>,
) {
    LazyList(
        contentPadding = PaddingValues(horizontal = screenHorizontalPadding()),
    ) {
        addChangeItems(
            changes = changes,
        )
    }
}

private fun LazyListScope.addErrorItems(
    errors: List<ChangeRecord>,
    retryChange: (ChangeId) -> Unit,
    deleteChange: (ChangeId) -> Unit,
) {
    // The emptiness check counts every record, including those with a null error. So a list whose
    // records all lack an error message adds neither the placeholder nor any visible row.
    if (errors.isEmpty()) {
        item(content = ChangeListScreenComposables.noErrorsLambda)
    }
    // Keys must be unique within the list, because Compose lazy lists reject duplicate item keys.
    // Stable keys also keep each row's identity when records are added or removed.
    items(
        items = errors,
        key = { it.key },
    ) { record ->
        // Records without an error message are not shown.
        val error = record.error
        // A record with a null error still takes a keyed slot but emits no content, so it adds
        // nothing visible.
        if (error != null) {
            ListItem(
                headlineContent = {
                    Text(
                        text = error,
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
                supportingContent = {
                    Column {
                        // The action name and the changeId are stacked in a Column so both lines
                        // sit under the error headline.
                        Text(
                            text = record.action.name,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            text = record.changeId.toString(),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                },
                leadingContent = {
                    Icon(
                        imageVector = Icons.Outlined.ErrorOutline,
                        contentDescription = null,
                    )
                },
                trailingContent = {
                    Row {
                        // Retry and delete hand over only the changeId. What happens to the record
                        // is left to the view model's handlers.
                        IconButton(
                            onClick = { retryChange(record.changeId) },
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Restore,
                                contentDescription = null,
                            )
                        }
                        IconButton(
                            onClick = { deleteChange(record.changeId) },
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Delete,
                                contentDescription = null,
                            )
                        }
                    }
                },
            )
        }
    }
}

private fun LazyListScope.addChangeItems(
    changes: List<ChangeRecord>,
) {
    // Follows the same placeholder-then-items pattern as addErrorItems, but with the
    // pending-changes placeholder.
    if (changes.isEmpty()) {
        item(content = ChangeListScreenComposables.noPendingChangesLambda)
    }
    // Rows here have no buttons. The leading icon marks records that carry an error with the error
    // icon and all others with an hourglass, so failed records in this list are still told apart.
    items(
        items = changes,
        key = { it.key },
    ) { change ->
        ListItem(
            headlineContent = {
                Text(
                    text = change.action.name,
                    style = MaterialTheme.typography.titleMedium,
                )
            },
            supportingContent = {
                Text(
                    text = change.changeId.toString(),
                    style = MaterialTheme.typography.bodyMedium,
                )
            },
            leadingContent = {
                Icon(
                    imageVector = if (change.error != null) Icons.Outlined.ErrorOutline else Icons.Outlined.HourglassEmpty,
                    contentDescription = null,
                )
            },
        )
    }
}
