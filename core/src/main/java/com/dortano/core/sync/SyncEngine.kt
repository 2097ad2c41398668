/*
 * Runs one background loop. On each pass, if not offline, it checks the server's health, keeps the
 * event subscription alive, uploads the queued changes and then downloads every synced table.
 * Between passes it sleeps for the poll interval, the retry delay or until the next due upload.
 * Any signal on the conflated wake channel cuts the sleep short: a queue or offline-mode change, a
 * server event, retry or requestSync. In-memory state lives in StateFlows that the observe methods
 * expose, while offline mode and sync times are stored in the database and watched through
 * db.observe. Nothing syncs until start launches the loop.
 */
package com.dortano.core.sync

import com.dortano.core.data.ItemRepository
import com.dortano.core.data.PreferenceStore
import com.dortano.core.data.SessionStore
import com.dortano.core.data.StatusRepository
import com.dortano.core.db.Database
import com.dortano.core.db.instantOrNull
import com.dortano.core.domain.sync.SyncController
import com.dortano.core.model.AccountId
import com.dortano.core.model.EntryStatus
import com.dortano.core.model.StatusEntry
import com.dortano.core.model.UploadState
import com.dortano.core.model.UserId
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.sql.SQLException
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

/**
 * Syncs the local store with the server at [serverUrl]: checks the server's health, keeps a
 * realtime subscription (server-sent events; each event starts a sync), downloads each synced
 * table since its data-through time and uploads the change queue of [userId] in order. Offline
 * mode, a stored preference, stops all of it until [requestSync].
 */
class SyncEngine(
    private val db: Database,
    serverUrl: String,
    private val userId: UserId?,
    private val pollInterval: Duration = 30.seconds,
    private val retryDelay: Duration = 5.seconds,
    private val clock: Clock = Clock.System,
) : SessionStore, PreferenceStore, StatusRepository, ItemRepository, SyncController {

    private val base = serverUrl.trimEnd('/')
    /**
     * Limits connecting to 5 seconds; the health check also limits its whole request to 5 seconds.
     */
    private val http = HttpClient.newBuilder().connectTimeout(java.time.Duration.ofSeconds(5)).build()
    /**
     * Conflated, so any number of wake-ups before the loop waits again collapse into one pending
     * signal, and trySend never suspends.
     */
    private val wake = Channel<Unit>(Channel.CONFLATED)
    /**
     * Result of the last health check; forced to false while offline.
     */
    private val reachable = MutableStateFlow(false)
    /**
     * True only while subscribe holds the event stream open.
     */
    private val subscribed = MutableStateFlow(false)
    /**
     * Last network error message from the health check or the subscription; cleared when a
     * subscription opens.
     */
    private val error = MutableStateFlow<String?>(null)
    private val upload = MutableStateFlow<UploadState>(UploadState.Idle)
    /**
     * One status per synced table, all Idle at first; setState replaces single entries.
     */
    private val tableStates = MutableStateFlow(SYNCED_TABLES.associateWith<String, EntryStatus> { EntryStatus.Idle })

    /**
     * Volatile because retry sets it from the caller's thread while the loop reads it on an IO
     * thread.
     */
    @Volatile
    private var reconnect = false

    /** When the next upload is due after a network failure. */
    private var nextUpload: kotlin.time.Instant? = null

    /** Starts syncing in [scope], in offline mode from the start when [startOffline]. */
    fun start(scope: CoroutineScope, startOffline: Boolean = false): Job {
        // Stored before the loop starts, so its first pass already sees offline mode.
        if (startOffline) setOffline(true)
        // The loop and its children run on the IO dispatcher, because database and HTTP calls
        // block.
        return scope.launch(Dispatchers.IO) {
            // A local write to the queue, a retried change or a change of offline mode wakes the loop.
            launch {
                // drop(1) skips the value read on subscribing, so only later changes wake the
                // loop. distinctUntilChanged ignores writes that leave both the unfailed-change
                // count and the mode as they were.
                db.observe { queued() to isOffline() }.distinctUntilChanged().drop(1).collect { wake.trySend(Unit) }
            }
            // The running subscription, if any; only this loop starts or cancels it.
            var subscription: Job? = null
            while (isActive) {
                val offline = isOffline()
                // A retry or offline mode drops the current subscription; when online, a new one
                // is launched further down in the same pass.
                if (reconnect || offline) {
                    reconnect = false
                    subscription?.cancel()
                    subscription = null
                }
                if (offline) {
                    reachable.value = false
                    upload.value = UploadState.Offline
                } else {
                    // Runs on every online pass. Only an IOException records an error message; any
                    // other status just reads as unreachable.
                    reachable.value = checkHealth()
                    if (reachable.value) {
                        // Launches a subscription only when none is running, so a live stream is
                        // kept across passes.
                        if (subscription?.isActive != true) subscription = launch { subscribe() }
                        // Uploads go before downloads on each pass.
                        uploadChanges()
                        // Read once per pass. Each table then downloads from its own data-through
                        // time, or from 0 when it has none.
                        val dataThrough = syncTimes()
                        SYNCED_TABLES.forEach { download(it, dataThrough[it]?.second) }
                    } else {
                        subscription?.cancel()
                        subscription = null
                        // Unreachable: SignedOut when there is no user, otherwise Offline.
                        upload.value = if (userId == null) UploadState.SignedOut else UploadState.Offline
                    }
                }
                // Example: with a 30 s poll interval and nextUpload 12 s away, the loop waits 12
                // s. Once nextUpload has passed, the negative wait is raised to zero below, so the
                // loop runs again at once. Offline waits until woken.
                val wait = when {
                    offline -> Duration.INFINITE
                    !reachable.value -> retryDelay
                    else -> nextUpload?.let { minOf(it - clock.now(), pollInterval) } ?: pollInterval
                }
                // A timeout returns null and a receive consumes the wake-up; either way the next
                // pass follows.
                withTimeoutOrNull(wait.coerceAtLeast(Duration.ZERO)) { wake.receive() }
            }
        }
    }

    override fun observeSubscribed(): Flow<Boolean> = subscribed

    override fun observeServerReachable(): Flow<Boolean> = reachable

    /**
     * Forces a fresh subscription on the next pass and wakes the loop so that pass happens now.
     */
    override fun retry() {
        reconnect = true
        wake.trySend(Unit)
    }

    /**
     * Read from the stored preference, so it also reflects setOffline calls made before start.
     */
    override fun observeOfflineMode(): Flow<Boolean> = db.observe { isOffline() }

    override fun observeError(): Flow<String?> = error

    override fun observeUploadState(): Flow<UploadState> = upload

    /**
     * Emits again whenever a table state or the stored sync times change; a table with no
     * sync_state row gets null times.
     */
    override fun observeTables(accountId: AccountId): Flow<List<StatusEntry>> =
        combine(tableStates, db.observe { syncTimes() }) { states, times ->
            SYNCED_TABLES.map { table ->
                StatusEntry(table, states.getValue(table), times[table]?.first, times[table]?.second)
            }
        }

    /**
     * Clearing offline mode already wakes the loop through the database observer; the direct send
     * also wakes it when the mode was already off.
     */
    override fun requestSync() {
        setOffline(false)
        wake.trySend(Unit)
    }

    /** Turns offline mode on or off. */
    fun setOffline(offline: Boolean) {
        // INSERT OR REPLACE keeps one row per key, storing the text "true" or "false".
        db.update("INSERT OR REPLACE INTO preferences (key, value) VALUES (?, ?)", OFFLINE_MODE, offline.toString())
    }

    /**
     * No stored row counts as online.
     */
    private fun isOffline() = db.query("SELECT value FROM preferences WHERE key = ?", OFFLINE_MODE) { it.getString(1) }
        .singleOrNull() == "true"

    /**
     * Counts unfailed changes of every user; the loop uses it only to notice queue changes.
     */
    private fun queued() = db.query("SELECT COUNT(*) FROM change_queue WHERE error IS NULL") { it.getInt(1) }.single()

    /**
     * Maps each table name to its (last synced, data through) pair; tables never synced are
     * absent.
     */
    private fun syncTimes() = db.query("SELECT * FROM sync_state") {
        it.getString("table_name") to (it.instantOrNull("last_synced_at") to it.instantOrNull("data_through_at"))
    }.toMap()

    /**
     * Any status but 200 counts as unreachable.
     */
    private fun checkHealth(): Boolean = try {
        send(HttpRequest.newBuilder(URI("$base/health")).timeout(java.time.Duration.ofSeconds(5)).build()).statusCode() == 200
    } catch (e: IOException) {
        error.value = e.message ?: e.javaClass.simpleName
        false
    }

    /** Holds the event stream open; each event wakes the loop for a sync. */
    private suspend fun subscribe() {
        // Taken before withContext so the read loop checks the subscription's own job.
        val job = currentCoroutineContext().job
        try {
            withContext(Dispatchers.IO) {
                // Only a connect limit is set, so readLine blocks until the server sends a line.
                val connection = URI("$base/events").toURL().openConnection() as HttpURLConnection
                connection.connectTimeout = 5_000
                connection.inputStream.bufferedReader().use { reader ->
                    subscribed.value = true
                    error.value = null
                    // The server sends a comment line every few seconds, so a cancelled subscription ends soon.
                    while (job.isActive) {
                        // End of stream ends the subscription normally; the loop starts another on
                        // its next online pass.
                        val line = reader.readLine() ?: break
                        // Only data lines wake the loop; comment lines and other fields are
                        // ignored.
                        if (line.startsWith("data:")) wake.trySend(Unit)
                    }
                }
                connection.disconnect()
            }
        } catch (e: IOException) {
            // A read failure after cancellation is not recorded as an error.
            if (job.isActive) error.value = e.message ?: e.javaClass.simpleName
        } finally {
            // Runs on every exit, cancellation included, so subscribed never stays true after the
            // stream ends.
            subscribed.value = false
        }
    }

    /** Downloads the rows of [table] changed since its data-through time. */
    private fun download(table: String, dataThrough: kotlin.time.Instant?) {
        // Set before the request, so the table shows as syncing while the server answers.
        setState(table, EntryStatus.Syncing(0))
        val state = try {
            // A table never synced asks for everything since epoch millisecond 0.
            val since = dataThrough?.toEpochMilliseconds() ?: 0
            val response = send(HttpRequest.newBuilder(URI("$base/tables/$table?since=$since")).build())
            when (response.statusCode()) {
                200 -> {
                    val rows = Json.parseToJsonElement(response.body()).jsonArray.map { it.jsonObject }
                    // The table's own column names, which apply uses to drop unknown keys.
                    val columns = db.columns(table)
                    // All rows or none, so that the data-through time only moves past rows that were stored.
                    db.transaction {
                        rows.forEachIndexed { index, row ->
                            apply(table, columns, row)
                            // The row count is visible in tableStates while the transaction is
                            // still open.
                            setState(table, EntryStatus.Syncing(index + 1))
                        }
                        // The new data-through time is the largest updated_at among the rows, in
                        // epoch millis; with no rows the old value is kept. Example: rows updated
                        // at 1000 and 1500 store 1500, so the next request sends since=1500.
                        db.update(
                            "INSERT OR REPLACE INTO sync_state (table_name, last_synced_at, data_through_at) VALUES (?, ?, ?)",
                            table, clock.now(), rows.maxOfOrNull { it.getValue("updated_at").jsonPrimitive.long } ?: dataThrough,
                        )
                    }
                    EntryStatus.Idle
                }
                // The server has no such table, so the table is marked skipped rather than failed.
                404 -> EntryStatus.Skipped
                else -> EntryStatus.Error(message(response))
            }
        } catch (e: IOException) {
            EntryStatus.Error(null)
        } catch (e: SQLException) {
            EntryStatus.Error(e.message)
        }
        // Always replaces Syncing with the final state; tables download one after another.
        setState(table, state)
    }

    /** Writes one downloaded row: deleted rows go, others replace the local row. */
    private fun apply(table: String, columns: Set<String>, row: JsonObject) {
        // The id is taken as text, whether the JSON value is a string or a number.
        val id = row.getValue("id").jsonPrimitive.content
        // A row counts as deleted only when its deleted field is the boolean true.
        if (row["deleted"]?.jsonPrimitive?.booleanOrNull == true) {
            db.update("DELETE FROM $table WHERE id = ?", id)
            return
        }
        // Column names come from the server, so only the schema's own names are used.
        val values = row.filterKeys { it in columns }.mapValues<String, _, Any?> { (_, value) ->
            if (value is JsonNull) null else value.jsonPrimitive.let { if (it.isString) it.content else it.booleanOrNull ?: it.longOrNull ?: it.content }
        }
        // Builds one placeholder per kept key. Example: keys id and name give "INSERT OR REPLACE
        // INTO commodities (id, name) VALUES (?, ?)". JSON strings stay text; other values become
        // a boolean, then a whole number, then raw text.
        db.update(
            "INSERT OR REPLACE INTO $table (${values.keys.joinToString()}) VALUES (${values.keys.joinToString { "?" }})",
            *values.values.toTypedArray(),
        )
    }

    /**
     * Sends the queued changes in order. A change the server rejects keeps its message and waits
     * for a retry; a network failure stops the upload until its next attempt.
     */
    private fun uploadChanges() {
        // Without a user, nothing is uploaded.
        if (userId == null) {
            upload.value = UploadState.SignedOut
            return
        }
        // Inside the wait after a failure, a pass skips the upload and leaves the shown state as
        // it was.
        if (nextUpload?.let { it > clock.now() } == true) return
        nextUpload = null
        while (true) {
            // Takes this user's oldest unfailed change on each turn. Changes go strictly in queue
            // order, and a rejected one no longer holds back those after it.
            val change = db.query(
                "SELECT * FROM change_queue WHERE user_id = ? AND error IS NULL ORDER BY id LIMIT 1", userId.value,
            ) { Change(it.getLong("id"), it.getString("table_name"), it.getString("row_id"), it.getString("action"), it.getInt("attempts")) }
                .singleOrNull()
            if (change == null) {
                upload.value = UploadState.Idle
                return
            }
            val name = "${change.table} ${change.rowId}"
            // attempts + 1 is the try about to be made.
            upload.value = UploadState.Attempting(name, change.attempts + 1, null, null)
            // The request carries only the table, row id and action.
            val body = JsonObject(
                mapOf("table" to JsonPrimitive(change.table), "row_id" to JsonPrimitive(change.rowId), "action" to JsonPrimitive(change.action)),
            ).toString()
            val failure = try {
                val response = send(
                    HttpRequest.newBuilder(URI("$base/changes")).header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                )
                // 2xx removes the change and moves on. 4xx stores the server's message, which sets
                // the change aside as failed, then moves on. Any other status falls through as a
                // failure.
                when (response.statusCode()) {
                    in 200..299 -> {
                        db.update("DELETE FROM change_queue WHERE id = ?", change.id)
                        continue
                    }
                    in 400..499 -> {
                        db.update("UPDATE change_queue SET error = ?, attempts = attempts + 1 WHERE id = ?", message(response), change.id)
                        continue
                    }
                    else -> message(response)
                }
            } catch (e: IOException) {
                e.message ?: e.javaClass.simpleName
            }
            // A network or server failure counts an attempt but keeps the change pending.
            db.update("UPDATE change_queue SET attempts = attempts + 1 WHERE id = ?", change.id)
            // The wait doubles per earlier attempt, up to 16 times retryDelay. Example: with a 5 s
            // delay and 2 earlier attempts, the next try is 5 s × 4 = 20 s later; from 4 attempts
            // on, it stays at 80 s.
            val next = clock.now() + retryDelay * (1 shl change.attempts.coerceAtMost(4))
            nextUpload = next
            upload.value = UploadState.Attempting(name, change.attempts + 1, failure, next)
            // Ends this pass's upload; later changes wait behind this one.
            return
        }
    }

    /**
     * Puts a new map with one entry replaced into the flow, so collectors see every change.
     */
    private fun setState(table: String, state: EntryStatus) = tableStates.update { it + (table to state) }

    /**
     * Turns an interrupt into an IOException, so each caller's IOException handling also covers
     * it.
     */
    private fun send(request: HttpRequest): HttpResponse<String> = try {
        http.send(request, HttpResponse.BodyHandlers.ofString())
    } catch (e: InterruptedException) {
        throw IOException(e)
    }

    /**
     * Uses the error field of a JSON body, else "HTTP <code>". Example: a 503 with an HTML body
     * gives "HTTP 503".
     */
    private fun message(response: HttpResponse<String>): String =
        runCatching { Json.parseToJsonElement(response.body()).jsonObject.getValue("error").jsonPrimitive.content }
            .getOrDefault("HTTP ${response.statusCode()}")

    /**
     * One change_queue row, as uploadChanges reads it.
     */
    private class Change(val id: Long, val table: String, val rowId: String, val action: String, val attempts: Int)

    companion object {
        /** The tables downloaded from the server, in download order. */
        val SYNCED_TABLES = listOf("accounts", "locations", "categories", "commodities", "purchases", "audit_entries", "till_sessions")
        // Key of the offline-mode row in preferences.
        private const val OFFLINE_MODE = "offline_mode"
    }
}
