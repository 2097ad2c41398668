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

  val activeTickets: Flow<List<ChangeRecord>> = repository.observeActive(userId)
  val archivedTickets: Flow<List<ChangeRecord>> = repository.observeArchived(userId)

  /**
   * Returns before the delete runs, and the job is cancelled if the ViewModel is cleared first.
   */
  fun deleteTicket(id: Long) {
    viewModelScope.launch { repository.deleteTicket(id) }
  }

  fun archiveTicket(id: Long) {
    viewModelScope.launch { repository.archiveTicket(id) }
  }
}
