/*
 * Exposes one user's failed and pending change records straight from the repository and forwards
 * delete or retry of one change by id. Each call runs in viewModelScope, so it is cancelled if the
 * view model is cleared.
 */
package com.dortano.feature.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortano.core.data.TicketRepository
import com.dortano.core.model.UserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.dortano.core.model.ChangeRecord

class TicketListViewModel(
  private val repository: TicketRepository,
  userId: UserId,
) : ViewModel() {

  val failedChanges: Flow<List<ChangeRecord>> = repository.observeFailed(userId)
  val pendingChanges: Flow<List<ChangeRecord>> = repository.observePending(userId)

  fun deleteChange(id: Long) {
    viewModelScope.launch { repository.deleteChange(id) }
  }

  fun retryChange(id: Long) {
    viewModelScope.launch { repository.retryChange(id) }
  }
}
