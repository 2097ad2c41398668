/*
 * Wraps one JDBC connection to an SQLite file and builds observable reads on it. The constructor
 * creates the folder, opens the file and runs the bundled schema. query and update bind their
 * values through toSql, and the ResultSet extensions at the end read them back in the same stored
 * forms. Every committed write bumps the writes counter, and that bump is what re-runs each
 * observe flow; being a StateFlow, rapid bumps may coalesce into one re-read.
 */
package com.dortano.core.db

import java.io.File
import java.math.BigDecimal
import java.sql.Connection
import java.sql.DriverManager
import java.sql.ResultSet
import kotlin.time.Instant
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The local SQLite database at [path], with its schema. Every statement takes its values as
 * parameters; every write makes the [observe] flows read again.
 */
class Database(path: String) : AutoCloseable {
    private val connection: Connection
    /**
     * Only its changes matter; the count itself is never read.
     */
    private val writes = MutableStateFlow(0L)

    init {
        File(path).absoluteFile.parentFile?.mkdirs()
        connection = DriverManager.getConnection("jdbc:sqlite:$path")
        // The schema runs on every construction, so its statements must succeed against an
        // existing database. Whole lines starting with -- are dropped before the text is split on
        // semicolons.
        val schema = javaClass.getResource("/schema.sql")!!.readText()
        connection.createStatement().use { statement ->
            schema.lines().filterNot { it.startsWith("--") }.joinToString("\n").split(";")
                .filter { it.isNotBlank() }.forEach { statement.execute(it) }
        }
    }

    /** The rows [sql] selects with [args], each read by [row]. */
    fun <T> query(sql: String, vararg args: Any?, row: (ResultSet) -> T): List<T> = synchronized(this) {
        // All use of the single connection holds this object's lock, so statements from different
        // threads run one at a time.
        connection.prepareStatement(sql).use { statement ->
            args.forEachIndexed { index, arg -> statement.setObject(index + 1, toSql(arg)) }
            statement.executeQuery().use { result -> buildList { while (result.next()) add(row(result)) } }
        }
    }

    /** Runs the write [sql] with [args]; returns the count of rows it changed. */
    fun update(sql: String, vararg args: Any?): Int = transaction {
        connection.prepareStatement(sql).use { statement ->
            args.forEachIndexed { index, arg -> statement.setObject(index + 1, toSql(arg)) }
            statement.executeUpdate()
        }
    }

    /** Runs [block] as one transaction, then tells the observers. */
    fun <T> transaction(block: () -> T): T {
        val result = synchronized(this) {
            // A nested call from inside an outer transaction finds autocommit already off and runs
            // directly. Its return skips both the commit and the counter bump, so removeItem's two
            // updates give observers a single signal. The lock is reentrant, so only the same
            // thread can reach this point nested.
            if (!connection.autoCommit) return block()
            connection.autoCommit = false
            try {
                block().also { connection.commit() }
            } catch (e: Throwable) {
                connection.rollback()
                throw e
            } finally {
                connection.autoCommit = true
            }
        }
        // Bumped outside the lock and only after a commit. A rolled-back transaction rethrows
        // before reaching this line, so observers never re-read for it.
        writes.update { it + 1 }
        return result
    }

    /** [read] now and again after every write. */
    fun <T> observe(read: () -> T): Flow<T> = writes.map { read() }.flowOn(Dispatchers.IO)

    /** The column names of [table], to check names that come from outside. */
    fun columns(table: String): Set<String> =
        query("SELECT name FROM pragma_table_info(?)", table) { it.getString(1) }.toSet()

    override fun close() = connection.close()

    /**
     * Stored forms are Uuid as text, Instant as epoch milliseconds, BigDecimal as plain text
     * without an exponent, and Boolean as 1 or 0. The readers below undo these conversions.
     */
    private fun toSql(arg: Any?): Any? = when (arg) {
        is Uuid -> arg.toString()
        is Instant -> arg.toEpochMilliseconds()
        is BigDecimal -> arg.toPlainString()
        is Boolean -> if (arg) 1 else 0
        else -> arg
    }
}

fun ResultSet.uuid(column: String): Uuid = Uuid.parse(getString(column))

fun ResultSet.uuidOrNull(column: String): Uuid? = getString(column)?.let(Uuid::parse)

fun ResultSet.instant(column: String): Instant = Instant.fromEpochMilliseconds(getLong(column))

/**
 * Checks getObject first because getLong returns 0 for SQL NULL, which would otherwise read as the
 * epoch.
 */
fun ResultSet.instantOrNull(column: String): Instant? = getObject(column)?.let { instant(column) }

fun ResultSet.decimal(column: String): BigDecimal = BigDecimal(getString(column))

fun ResultSet.decimalOrNull(column: String): BigDecimal? = getString(column)?.let(::BigDecimal)
