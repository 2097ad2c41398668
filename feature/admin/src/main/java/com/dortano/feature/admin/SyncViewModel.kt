/*
 * Exposes the audit entries of one account as a StateFlow read from LocalStore, and removes
 * entries through ItemRepository for a fixed user. The constructor is private, so instances come
 * from the nested Factory, which resolves each dependency from its Provider when invoked and
 * passes them to newInstance. The account and user ids stay fixed for the ViewModel's lifetime.
 */
package com.dortano.feature.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortano.core.data.LocalStore
import com.dortano.core.domain.repository.ItemRepository
import com.dortano.core.model.AccountId
import com.dortano.core.model.AuditEntry
import com.dortano.core.model.UserId
import dev.zacsweers.metro.Provider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Observes the items of an account and removes them via the repository.
 */
class SyncViewModel private constructor(
    dataStore: LocalStore,
    private val repository: ItemRepository,
    private val accountId: AccountId,
    private val userId: UserId,
) : ViewModel() {

    /**
     * Upstream collection stays active for 5000 ms after the last subscriber leaves, so a brief
     * gap such as a configuration change does not restart it; collectors see an empty list until
     * the store first emits.
     */
    val items: StateFlow<List<AuditEntry>> = dataStore
        .observeItems(accountId)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList(),
        )

    /** Removes a single item for the current user. */
    fun onRemove(item: AuditEntry) {
        // Runs in viewModelScope, so a pending removal is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repository.removeItem(item.id, userId)
        }
    }

    class Factory private constructor(
        private val localStoreProvider: Provider<LocalStore>,
        private val itemRepositoryProvider: Provider<ItemRepository>,
        private val accountIdProvider: Provider<AccountId>,
        private val userIdProvider: Provider<UserId>,
    ) : dev.zacsweers.metro.internal.Factory<SyncViewModel> {
        /**
         * Each call reads all four providers again and returns a new ViewModel.
         */
        override operator fun invoke(): SyncViewModel =
            newInstance(
                localStoreProvider(),
                itemRepositoryProvider(),
                accountIdProvider(),
                userIdProvider(),
            )

        companion object {
            @JvmStatic
            fun create(
                localStore: Provider<LocalStore>,
                itemRepository: Provider<ItemRepository>,
                accountId: Provider<AccountId>,
                userId: Provider<UserId>,
            ): Factory = Factory(localStore, itemRepository, accountId, userId)

            @JvmStatic
            fun newInstance(
                dataStore: LocalStore,
                repository: ItemRepository,
                accountId: AccountId,
                userId: UserId,
            ): SyncViewModel =
                SyncViewModel(dataStore, repository, accountId, userId)
        }
    }
}
