/*
 * Drives the whole app end to end. Each test gets a fresh temporary database seeded with an
 * account, two commodities, two purchases, two audit entries, two till sessions and two queued
 * deletes. It also gets a BackendServer that serves locations and audit entries from JSON files,
 * and a running SyncEngine. Tests find nodes by their visible text and wait up to fifteen seconds
 * for changes driven by sync. The shown flag lets stop remove App from the composition before the
 * server, the scope and the database close.
 */
package com.dortano.app

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import com.dortano.core.db.Database
import com.dortano.core.model.AccountId
import com.dortano.core.model.UserId
import com.dortano.core.sync.SyncEngine
import com.dortano.stubs.backend.BackendServer
import java.io.File
import java.nio.file.Files
import java.util.Locale
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test

/** The program as main wires it, on a temporary database, syncing with the stand-in. */
class AppTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * JUnit builds a new instance for each test method, so every test gets its own database file,
     * data directory and random ids.
     */
    private val file = File.createTempFile("app", ".db")
    private val db = Database(file.path)
    private val data = Files.createTempDirectory("backend").toFile()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val account = Uuid.random()
    private val user = UserId(Uuid.random())
    private val depot = Uuid.random()
    /**
     * The rows that the two queued deletes point at. The server holds neither, so both uploads
     * fail with the failure text below until a test adds one.
     */
    private val missing = listOf(Uuid.random(), Uuid.random())
    /**
     * One instant used for all purchases and sessions; the cash summary test looks for its local
     * date.
     */
    private val bought = Clock.System.now() - 1.hours
    private lateinit var server: BackendServer
    /**
     * Snapshot state, so setting it to false in stop recomposes the content without App and
     * disposes App's view models.
     */
    private var shown by mutableStateOf(true)

    @Before
    fun start() {
        // A fixed locale, so amounts format as $300.00 and other texts match what the tests look
        // for.
        Locale.setDefault(Locale.US)
        val yard = Uuid.random()
        // The stand-in serves locations and (no) audit entries; it skips every other table.
        File(data, "locations.json").writeText(
            """[{"id":"$yard","account_id":"$account","name":"Main yard","updated_at":1},
               {"id":"$depot","account_id":"$account","name":"East depot","updated_at":1}]""",
        )
        File(data, "audit_entries.json").writeText("[]")
        // Port 0 is passed, and the engine below reads the actual port from server.port.
        server = BackendServer(data, 0)
        // These rows are inserted before the engine starts, so the account exists locally and App
        // skips its waiting message.
        db.update("INSERT INTO accounts VALUES (?, 'North Yard', 'USD', 0, 0)", account)
        val copper = Uuid.random()
        val steel = Uuid.random()
        db.update("INSERT INTO commodities VALUES (?, ?, NULL, 'Copper', 0), (?, ?, NULL, 'Steel', 0)", copper, account, steel, account)
        for ((location, commodity, item) in listOf(Triple(yard, copper, "CU-1"), Triple(depot, steel, "ST-1"))) {
            // CU-1 weighs 100 for 300.00 and ST-1 weighs 1000 for 50.00. All locations together
            // therefore total 350.00, and East depot alone 50.00, which are the amounts the
            // reports test checks.
            val (weight, amount) = if (item == "CU-1") "100" to "300.00" else "1000" to "50.00"
            db.update(
                "INSERT INTO purchases VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'Cash', ?, 0)",
                Uuid.random(), account, Uuid.random(), location, commodity, item, weight, amount, bought,
            )
        }
        // Two entries, numbered 1042 and 1051, with timestamps 1 and 2.
        for ((number, at) in listOf(1042 to 1, 1051 to 2)) {
            db.update("INSERT INTO audit_entries VALUES (?, ?, ?, ?, 'PAID', 'MANUAL_PRICE', 'Ana', ?, 0)", Uuid.random(), account, Uuid.random(), number, at)
        }
        // One closed session with a 200.00 float and one open session with a 100.00 float. The
        // floats add up to 300.00, and the open session produces the one-session partial note.
        db.update("INSERT INTO till_sessions VALUES (?, ?, ?, '200.00', '500.00', '500.00', '0.00', 0, 0)", Uuid.random(), account, bought)
        db.update("INSERT INTO till_sessions VALUES (?, ?, ?, '100.00', NULL, NULL, NULL, 0, 0)", Uuid.random(), account, bought)
        // Deletes of rows the server lacks; they show up as the two pending changes and, once
        // their uploads fail, as failed changes.
        missing.forEach {
            db.update("INSERT INTO change_queue (user_id, table_name, row_id, action, created_at) VALUES (?, 'audit_entries', ?, 'DELETE', 0)", user.value, it)
        }
        // An hour-long poll interval keeps a second poll from happening during a test. The 200 ms
        // retry delay lets retries finish within the waits.
        val engine = SyncEngine(db, "http://localhost:${server.port}", user, pollInterval = 1.hours, retryDelay = 200.milliseconds)
        engine.start(scope)
        // A new AppGraph is built whenever this content recomposes; shown gates it so that stop
        // can dispose it.
        rule.setContent { if (shown) App(AppGraph(db, engine, AccountId(account), user)) }
    }

    @After
    fun stop() {
        // Disposes App first, so its view models are cleared while the database is still open.
        // Then the server stops and sync is cancelled and joined before the database closes.
        shown = false
        rule.waitForIdle()
        server.close()
        runBlocking { scope.coroutineContext.job.cancelAndJoin() }
        db.close()
        file.delete()
        data.deleteRecursively()
    }

    /**
     * Polls for up to 15 s until at least one node matches; waitGone below waits for no node to
     * carry the text.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(15_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * Waits before clicking because onNodeWithText fails at once when the node does not exist yet.
     */
    private fun click(text: String) {
        waitFor(hasText(text))
        rule.onNodeWithText(text).performClick()
    }

    /**
     * The error text expected for a queued change whose row the server does not hold.
     */
    private fun failure(id: Uuid) = "No row $id in audit_entries"

    @Test
    fun markReviewedRemovesTheEntryAndQueuesAChange() {
        waitFor(hasText("Ticket #1042"))
        // After the click 1051 is gone and 1042 remains, so index 0 is 1051: the list puts the
        // newer entry first.
        rule.onAllNodesWithText("Mark reviewed")[0].performClick()
        waitGone("Ticket #1051")
        rule.onNodeWithText("Ticket #1042").assertExists()
        // The 2 seeded deletes plus the 1 change queued by the review.
        assertEquals(3, db.query("SELECT COUNT(*) FROM change_queue") { it.getInt(1) }.single())
    }

    @Test
    fun dailyCashSummaryShowsTheDayTotalsAndThePartialNote() {
        click("Daily cash summary")
        waitFor(hasText("Opening float: $300.00"))
        // The day heading is the local date of bought, in LocalDate's toString form.
        rule.onNodeWithText(bought.toLocalDateTime(TimeZone.currentSystemDefault()).date.toString()).assertExists()
        rule.onNodeWithText("1 session(s) still open — totals are partial").assertExists()
        rule.onNodeWithText("Closing actual: $500.00").assertExists()
    }

    @Test
    fun statusShowsTableStatesAndThePendingCount() {
        click("Sync")
        waitFor(hasText("Skipped: not served by this server"))
        // and on matchers requires a single node whose text holds both strings.
        waitFor(hasText("Pending changes") and hasText("2"))
        waitFor(hasText("Failed changes") and hasText(failure(missing[0])))
        // Tables sort by state, so the synced Locations row can sit below the skipped ones.
        rule.waitUntil(15_000) {
            // Scrolls to the locations key inside the wait, since the row may lie below the
            // visible part of the list; this repeats until the row reports that it synced.
            rule.onNode(hasScrollToKeyAction()).performScrollToKey("locations")
            rule.onAllNodes(hasText("Locations") and hasText("Last synced just now")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun failedChangesRetryAndDelete() {
        click("Sync")
        click("Failed changes")
        waitFor(hasText(failure(missing[1])))
        // Putting a row for missing[0] on the server lets its retried delete succeed, while
        // missing[1] still has no row.
        val row = mapOf("id" to "${missing[0]}", "account_id" to "a", "ticket_id" to "t", "reason" to "VOIDED")
        server.putRow("audit_entries", JsonObject(row.mapValues { JsonPrimitive(it.value) } + ("created_at" to JsonPrimitive(0))))
        // Matches every button except the back arrow, which leaves two buttons per failed change.
        // Index 0 retries missing[0]; once that change leaves the list, index 1 is the delete
        // button of missing[1].
        val actions = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasContentDescription("Back")
        // Each failed change has a retry and a delete button, in queue order.
        rule.onAllNodes(actions)[0].performClick()
        waitGone(failure(missing[0]))
        rule.onAllNodes(actions)[1].performClick()
        waitFor(hasText("No errors"))
        // The retried change uploads, now that the server holds its row.
        rule.waitUntil(15_000) { db.query("SELECT COUNT(*) FROM change_queue") { it.getInt(1) }.single() == 0 }
    }

    @Test
    fun pendingChangesListTheQueue() {
        click("Sync")
        click("Pending changes")
        waitFor(hasText("DELETE"))
        // One row for each of the two queued deletes.
        assertEquals(2, rule.onAllNodesWithText("DELETE").fetchSemanticsNodes().size)
    }

    @Test
    fun reportsShowSummariesTalliesChartsAndNarrowByLocation() {
        click("Purchase reports")
        // 300.00 from Main yard plus 50.00 from East depot.
        waitFor(hasText("$350.00"))
        click("Location: All locations")
        click("East depot")
        waitFor(hasText("$50.00"))
        waitGone("$350.00")
        click("Tallies")
        waitFor(hasText("ST-1"))
        // With the list narrowed to East depot, the copper tally from Main yard is gone.
        rule.onNodeWithText("CU-1").assertDoesNotExist()
        click("Charts")
        waitFor(hasText("Commodity: Any commodity"))
    }

    @Test
    fun theRailAndBackNavigate() {
        click("Purchase reports")
        waitFor(hasText("Summaries"))
        click("Admin")
        click("Daily cash summary")
        waitFor(hasText("Opening float: $300.00"))
        // Back pops the cash summary off the stack, which returns to the Admin list showing the
        // tickets.
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor(hasText("Ticket #1042"))
        rule.onNodeWithText("Opening float: $300.00").assertDoesNotExist()
    }
}
