/*
 * Builds the state for a status screen by combining connection signals, upload state, a user's
 * pending ticket changes and an account's tables into one StateFlow, and forwards refresh and
 * retry actions. The private connectionInfo flow reduces four session and preference flows to a
 * ConnectionStatus, then feeds the outer combine. The outer combine derives counts, the latest
 * error and a sorted table list. The state is shared while collected and kept five seconds after
 * the last collector leaves.
 */
package com.dortano.feature.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortano.compose.status.ConnectionStatus
import com.dortano.core.data.ItemRepository
import com.dortano.core.data.PreferenceStore
import com.dortano.core.data.SessionStore
import com.dortano.core.data.StatusRepository
import com.dortano.core.data.TicketRepository
import com.dortano.core.domain.sync.SyncController
import com.dortano.core.model.AccountId
import com.dortano.core.model.StatusEntry
import com.dortano.core.model.UserId
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class TicketDetailViewModel(
  ticketRepository: TicketRepository,
  private val sessionStore: SessionStore,
  preferenceStore: PreferenceStore,
  statusRepository: StatusRepository,
  itemRepository: ItemRepository,
  private val syncController: SyncController,
  accountId: AccountId,
  userId: UserId,
) : ViewModel() {

  /**
   * Rebuilt whenever any of the four flows emits; nothing is produced until each of them has
   * emitted at least once. Offline mode wins; connected needs both a reachable server and an open
   * subscription, and a connection error short of that reads as disconnected.
   */
  private val connectionInfo = combine(
    sessionStore.observeSubscribed(),
    sessionStore.observeServerReachable(),
    statusRepository.observeError(),
    preferenceStore.observeOfflineMode(),
  ) { subscribed, reachable, error, offline ->
    ConnectionInfo(
      status = when {
        offline -> ConnectionStatus.OFFLINE
        reachable && subscribed -> ConnectionStatus.CONNECTED
        // For example, reachable but not yet subscribed gives DISCONNECTED when an error is
        // present and CONNECTING when it is null.
        error != null -> ConnectionStatus.DISCONNECTED
        else -> ConnectionStatus.CONNECTING
      },
      isOfflineMode = offline,
      isServerReachable = reachable,
      isSubscribed = subscribed,
    )
  }

  /**
   * latestError comes from the errored change with the greatest timestamp, so errors at 5 and 9
   * show the one at 9. Tables sort as Syncing, Error, Skipped, then Idle, with ties ordered by
   * name. Collectors see the default StatusUiState until every source has emitted.
   */
  val uiState: StateFlow<StatusUiState> = combine(
    connectionInfo,
    itemRepository.observeUploadState(),
    ticketRepository.observePending(userId),
    itemRepository.observeTables(accountId),
  ) { connection, upload, changes, tables ->
    StatusUiState(
      connection = connection,
      upload = upload,
      pendingCount = changes.size,
      errorCount = changes.count { it.error != null },
      latestError = changes.filter { it.error != null }
        .maxByOrNull { it.timestamp }?.error,
      tables = tables
        .sortedWith(
          compareBy<StatusEntry> { StatusOrder.rank(it.status) }
            .thenBy { table -> table.name }
        ),
    )
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000L),
    initialValue = StatusUiState(),
  )

  fun refresh() {
    // The view model changes no state here, so any effect must arrive through the observed flows.
    syncController.requestSync()
  }

  fun retry() {
    sessionStore.retry()
  }
}
