/*
 * Starts the program in a fixed order: settings from the environment, then the database, then the
 * sync engine, and finally the window. The engine runs on an IO scope with a supervisor job, so
 * one failed child does not cancel the others. A missing account id stops start-up with an error
 * before the database is opened.
 */
package com.dortano.app

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.dortano.core.db.Database
import com.dortano.core.model.UserId
import com.dortano.core.settings.Settings
import com.dortano.core.sync.SyncEngine
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Reads the settings, opens the database, starts syncing and opens the window. */
fun main() {
    val settings = Settings.fromEnvironment()
    val accountId = settings.accountId ?: error("Set DORTANO_ACCOUNT_ID to the signed-in account's id")
    val db = Database(settings.databasePath)
    val engine = SyncEngine(db, settings.serverUrl, settings.userId)
    // main never cancels this scope, so syncing runs for as long as the process does.
    engine.start(CoroutineScope(SupervisorJob() + Dispatchers.IO), settings.startOffline)
    // Signed out, changes are queued for nobody and wait for sign-in.
    val graph = AppGraph(db, engine, accountId, settings.userId ?: UserId(Uuid.NIL))
    application {
        Window(onCloseRequest = ::exitApplication, title = "Dortano back office") { App(graph) }
    }
}
