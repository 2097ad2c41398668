// Stand-in for the sync server (backend) of the wider program, which is not part of this code: a
// small HTTP server on this machine's loopback address. It serves rows from a data folder (one JSON
// file of rows per table, each row with "id" and "updated_at"), keeps them in memory and applies
// the changes posted to it.
package com.dortano.stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Serves `GET /health`, `GET /tables/{table}?since={millis}` (rows updated after that time),
 * `GET /events` (a server-sent event per changed row) and `POST /changes` (a change to one row).
 */
class BackendServer(dataDir: File, port: Int) : AutoCloseable {
    private val tables: Map<String, MutableMap<String, JsonObject>> =
        dataDir.listFiles { file -> file.extension == "json" }.orEmpty().associate { file ->
            file.nameWithoutExtension to Json.parseToJsonElement(file.readText()).jsonArray
                .associateTo(LinkedHashMap()) { row -> row.jsonObject.getValue("id").jsonPrimitive.content to row.jsonObject }
        }
    private val subscribers = CopyOnWriteArrayList<LinkedBlockingQueue<String>>()
    private val executor = Executors.newCachedThreadPool()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The port it listens on. */
    val port: Int get() = server.address.port

    init {
        server.executor = executor
        server.createContext("/health") { respond(it, 200, """{"status":"ok"}""") }
        server.createContext("/tables/") { exchange ->
            val rows = tables[exchange.requestURI.path.removePrefix("/tables/")]
            val since = exchange.requestURI.query?.substringAfter("since=", "0")?.toLongOrNull() ?: 0
            if (rows == null) {
                respond(exchange, 404, errorBody("No such table"))
            } else {
                val changed = synchronized(this) { rows.values.filter { updatedAt(it) > since }.sortedBy(::updatedAt) }
                respond(exchange, 200, JsonArray(changed).toString())
            }
        }
        server.createContext("/events", ::stream)
        server.createContext("/changes") { exchange ->
            val change = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
            val table = change.getValue("table").jsonPrimitive.content
            val id = change.getValue("row_id").jsonPrimitive.content
            val action = change.getValue("action").jsonPrimitive.content
            val current = synchronized(this) { tables[table]?.get(id) }
            when {
                current == null || current["deleted"] == JsonPrimitive(true) ->
                    respond(exchange, 404, errorBody("No row $id in $table"))
                else -> {
                    val row = if (action == "DELETE") mapOf("deleted" to JsonPrimitive(true)) else change["row"]?.jsonObject.orEmpty()
                    putRow(table, JsonObject(current + row))
                    respond(exchange, 200, """{"status":"applied"}""")
                }
            }
        }
        server.start()
    }

    /** Stores [row] in [table] as changed now, and tells every subscriber. */
    fun putRow(table: String, row: JsonObject) {
        val id = row.getValue("id").jsonPrimitive.content
        synchronized(this) {
            val rows = tables[table] ?: error("No table $table")
            val last = rows.values.maxOfOrNull(::updatedAt) ?: 0
            rows[id] = JsonObject(row + ("updated_at" to JsonPrimitive(maxOf(System.currentTimeMillis(), last + 1))))
        }
        val event = "data: " + JsonObject(mapOf("table" to JsonPrimitive(table), "id" to JsonPrimitive(id)))
        subscribers.forEach { it.put(event) }
    }

    override fun close() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** Keeps the event stream open, with a comment line every few seconds to find closed clients. */
    private fun stream(exchange: HttpExchange) {
        val queue = LinkedBlockingQueue<String>()
        subscribers += queue
        try {
            exchange.responseHeaders.add("Content-Type", "text/event-stream")
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { out ->
                var event = ": connected"
                while (true) {
                    out.write("$event\n\n".toByteArray())
                    out.flush()
                    event = queue.poll(5, TimeUnit.SECONDS) ?: ": keep-alive"
                }
            }
        } catch (e: IOException) {
            // The client went away.
        } catch (e: InterruptedException) {
            // The server is stopping.
        } finally {
            subscribers -= queue
            exchange.close()
        }
    }

    private fun updatedAt(row: JsonObject) = row.getValue("updated_at").jsonPrimitive.long

    private fun errorBody(message: String) = JsonObject(mapOf("error" to JsonPrimitive(message))).toString()

    private fun respond(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** Starts the stand-in: `BackendServer <data folder> [port]`, port 8787 by default. */
fun main(args: Array<String>) {
    val server = BackendServer(File(args.getOrElse(0) { "stubs/example-data" }), args.getOrNull(1)?.toInt() ?: 8787)
    println("Backend stand-in on http://localhost:${server.port}")
}
