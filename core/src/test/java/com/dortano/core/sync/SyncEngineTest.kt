/*
 * Runs a SyncEngine against a BackendServer on a free loopback port and a fresh database file,
 * then checks what reaches the database and the engine's flows. Each test builds its engine
 * through engine(), which also starts it on the shared scope. It then blocks on await until a flow
 * emits the awaited value or 15 seconds pass. The server loads its rows from the example-data
 * folder, so the counts and names asserted here depend on that data. stop() tears down in a set
 * order: the server, then the engine's coroutines, then the database and its file.
 */
package com.dortano.core.sync

import com.dortano.core.data.local.ChangeQueueRepository
import com.dortano.core.db.Database
import com.dortano.core.model.AccountId
import com.dortano.core.model.EntryStatus
import com.dortano.core.model.UploadState
import com.dortano.core.model.UserId
import com.dortano.stubs.backend.BackendServer
import java.io.File
import java.net.ServerSocket
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SyncEngineTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets its own empty
     * temporary database file, server, scope and user.
     */
    private val file = File.createTempFile("sync", ".db")
    private val db = Database(file.path)
    /**
     * Port 0 lets the system pick a free port, and engine() reads the port actually bound through
     * server.port.
     */
    private val server = BackendServer(File("stubs/example-data"), 0)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the engine's other
     * coroutines; stop() cancels the job as a whole.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val user = UserId(Uuid.random())

    @After
    fun stop() {
        // Closing the server first ends the event stream, so the engine stops at once.
        server.close()
        // Waiting for the engine's coroutines to finish before closing the database keeps them
        // from touching it after close.
        runBlocking { scope.coroutineContext.job.cancelAndJoin() }
        db.close()
        file.delete()
    }

    /**
     * The hour-long poll interval is longer than any test here runs, while the 200 ms retry delay
     * fits well inside await's 15-second limit.
     */
    private fun engine(url: String = "http://localhost:${server.port}", startOffline: Boolean = false) =
        SyncEngine(db, url, user, pollInterval = 1.hours, retryDelay = 200.milliseconds).also { it.start(scope, startOffline) }

    /**
     * withTimeout turns a value that never arrives into a TimeoutCancellationException, which
     * fails the test instead of hanging it; otherwise the first matching value is returned.
     */
    private fun <T> await(flow: Flow<T>, predicate: (T) -> Boolean): T = runBlocking { withTimeout(15_000) { flow.first(predicate) } }

    /**
     * COUNT(*) always gives exactly one row, so single() does not throw.
     */
    private fun count(table: String) = db.query("SELECT COUNT(*) FROM $table") { it.getInt(1) }.single()

    /**
     * Sorting by name gives each assertion a fixed order to compare against, and observe hands the
     * list to await as a flow.
     */
    private fun tableNames() = db.observe { db.query("SELECT name FROM locations ORDER BY name") { it.getString(1) } }

    @Test
    fun aSyncFillsTheTablesAndLeavesEachIdleWithItsTimes() {
        val engine = engine()
        // Waiting until every table has settled to Idle with a sync time means the assertions
        // below see a finished sync, not one in progress.
        val tables = await(engine.observeTables(AccountId(Uuid.random()))) { entries ->
            entries.all { it.status == EntryStatus.Idle && it.lastSyncedAt != null }
        }
        // The names must come in the order of SYNCED_TABLES, not merely as the same set.
        assertEquals(SyncEngine.SYNCED_TABLES, tables.map { it.name })
        assertTrue(tables.all { it.dataThroughAt != null })
        assertEquals(12, count("purchases"))
        assertEquals(listOf("East depot", "Main yard"), await(tableNames()) { it.isNotEmpty() })
    }

    @Test
    fun aRejectedChangeFailsWithTheServerMessageAndUploadsOnRetryOnceTheRowExists() {
        val queue = ChangeQueueRepository(db)
        val missing = Uuid.random().toString()
        // The DELETE is queued straight into change_queue for a row id the server has never held,
        // so the server answers 404.
        db.update("INSERT INTO change_queue (user_id, table_name, row_id, action, created_at) VALUES (?, 'audit_entries', ?, 'DELETE', 0)", user.value, missing)
        engine()
        val failed = await(queue.observeFailed(user)) { it.isNotEmpty() }.single()
        // BackendServer builds this text as "No row $id in $table" for a row that is missing or
        // already deleted.
        assertEquals("No row $missing in audit_entries", failed.error)
        val row = mapOf("id" to missing, "account_id" to "a", "ticket_id" to missing, "reason" to "VOIDED")
        // Once the row exists on the server, the same DELETE finds it, is applied by merging
        // deleted=true and is answered 200, so the pending queue can empty.
        server.putRow("audit_entries", JsonObject(row.mapValues { JsonPrimitive(it.value) } + ("created_at" to JsonPrimitive(0))))
        runBlocking { queue.retryChange(failed.changeId) }
        await(queue.observePending(user)) { it.isEmpty() }
    }

    @Test
    fun anEventFromTheServerTriggersASync() {
        val engine = engine()
        // The event stream must be open before putRow, because putRow only reaches the queues of
        // clients that are already subscribed.
        await(engine.observeSubscribed()) { it }
        // Waiting for the two initial locations means the third one arrives after the first sync,
        // through the sync that the event starts.
        await(tableNames()) { it.size == 2 }
        server.putRow("locations", JsonObject(mapOf("id" to JsonPrimitive(Uuid.random().toString()), "account_id" to JsonPrimitive("a"), "name" to JsonPrimitive("West lot"))))
        assertEquals(listOf("East depot", "Main yard", "West lot"), await(tableNames()) { it.size == 3 })
    }

    @Test
    fun offlineModeStopsSyncingUntilGoOnline() {
        val engine = engine(startOffline = true)
        // await returns only a value that matched, so this assertion holds whenever await returns;
        // the real check is that it does not time out.
        assertTrue(await(engine.observeOfflineMode()) { it })
        // Half a second gives a sync time to run if offline mode did not hold it back, so the
        // empty accounts table below means something.
        runBlocking { delay(500) }
        assertEquals(0, count("accounts"))
        // The first value emitted must already say unreachable while offline.
        assertFalse(runBlocking { engine.observeServerReachable().first() })
        // requestSync is what takes the engine out of offline mode here, as the next line checks.
        engine.requestSync()
        assertFalse(await(engine.observeOfflineMode()) { !it })
        await(engine.observeServerReachable()) { it }
        // One account row is expected from the example data once the sync runs.
        await(db.observe { count("accounts") }) { it == 1 }
    }

    @Test
    fun withNoServerTheServerIsUnreachableAndTheUploadWaitsForTheNetwork() {
        // Binding port 0 and closing the socket at once yields a port with nothing listening on
        // it, so every request the engine makes to it fails.
        val port = ServerSocket(0).use { it.localPort }
        val engine = engine(url = "http://localhost:$port")
        assertEquals(UploadState.Offline, await(engine.observeUploadState()) { it == UploadState.Offline })
        assertFalse(runBlocking { engine.observeServerReachable().first() })
        // The predicate rules out null, so !! cannot throw; the error must also hold some text.
        assertTrue(await(engine.observeError()) { it != null }!!.isNotEmpty())
    }
}
