/*
 * Builds each repository once over the single Database and hands them, the sync engine and the two
 * ids to view models through a map keyed by view-model class. Each lambda in the map runs only
 * when a view model of its class is requested, and each run builds a new instance over the same
 * shared repositories. The ids stay fixed for the lifetime of the graph.
 */
package com.dortano.app

import androidx.lifecycle.ViewModel
import com.dortano.core.data.local.AccountStore
import com.dortano.core.data.local.AuditRepository
import com.dortano.core.data.local.ChangeQueueRepository
import com.dortano.core.data.local.PurchaseStore
import com.dortano.core.db.Database
import com.dortano.core.model.AccountId
import com.dortano.core.model.UserId
import com.dortano.core.sync.SyncEngine
import com.dortano.feature.admin.DailyCashViewModel
import com.dortano.feature.admin.SyncViewModel
import com.dortano.feature.admin.TicketDetailViewModel
import com.dortano.feature.admin.TicketListViewModel
import com.dortano.feature.reports.PurchaseReportViewModel
import dev.zacsweers.metro.providerOf
import dev.zacsweers.metrox.viewmodel.MetroViewModelFactory
import kotlin.reflect.KClass

/** The program's objects, wired by hand: the repositories over [db], the sync engine and the view models. */
class AppGraph(db: Database, engine: SyncEngine, val accountId: AccountId, userId: UserId) {
    /**
     * audit and accounts are public because App passes them straight to TicketScreen and
     * SessionsScreen.
     */
    val audit = AuditRepository(db)
    val accounts = AccountStore(db)
    private val changes = ChangeQueueRepository(db)
    private val purchases = PurchaseStore(db)

    /** Creates every view model that metroViewModel() asks for. */
    val viewModelFactory = object : MetroViewModelFactory() {
        override val viewModelProviders: Map<KClass<out ViewModel>, () -> ViewModel> = mapOf(
            SyncViewModel::class to {
                // The same object fills several parameters, such as audit twice, because each
                // parameter is a separate dependency it satisfies. create returns a provider, and
                // the trailing () invokes it.
                SyncViewModel.Factory.create(providerOf(audit), providerOf(audit), providerOf(accountId), providerOf(userId))()
            },
            PurchaseReportViewModel::class to {
                PurchaseReportViewModel.PurchaseReportViewModelFactory.create(
                    providerOf(purchases), providerOf(accounts), providerOf(accounts), providerOf(purchases),
                    providerOf(accounts), providerOf(accounts), providerOf(accountId),
                )()
            },
            DailyCashViewModel::class to { DailyCashViewModel(accounts, accountId) },
            TicketDetailViewModel::class to { TicketDetailViewModel(changes, engine, engine, engine, engine, engine, accountId, userId) },
            TicketListViewModel::class to { TicketListViewModel(changes, userId) },
        )
    }
}
