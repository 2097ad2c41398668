package com.dortano.feature.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortano.core.data.cash.CashSessionRepository
import com.dortano.core.model.AccountId
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.stateIn

/**
 * ViewModel powering the daily cash summary screen.
 *
 * Maps the sessions that [CashSessionRepository] reports for
 * [accountId] into a list of [DailyCashSummary] entries.
 */
@Inject
class DailyCashViewModel(
    sessions: CashSessionRepository,
    private val accountId: AccountId,
) : ViewModel() {
    /** Aggregated daily summaries for the account. */
    val summaries: StateFlow<List<DailyCashSummary>>

    init {
        // Upstream collection stays active for 5 seconds after the last collector leaves, so quick
        // resubscriptions reuse it instead of restarting. Until the repository first emits,
        // collectors see an empty list.
        summaries =
            sessions
                .observeSessions(accountId)
                .transform { rows -> DailyTotalsCollector(this).emit(rows) }
                .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(5_000),
                    initialValue = emptyList(),
                )
    }
}
