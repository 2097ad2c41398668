/*
 * Builds the program's settings from environment variables. When a variable is unset, it falls
 * back to a database file under the user's home directory, a local server URL, no account or user,
 * and online mode.
 */
package com.dortano.core.settings

import com.dortano.core.model.AccountId
import com.dortano.core.model.UserId
import java.io.File
import kotlin.uuid.Uuid

/**
 * The program's settings, from the environment. The account and user ids stand in for sign-in:
 * with no user id, nobody is signed in. [startOffline] starts the program in offline mode.
 */
data class Settings(
    val databasePath: String,
    val serverUrl: String,
    val accountId: AccountId?,
    val userId: UserId?,
    val startOffline: Boolean,
) {
    companion object {
        /**
         * Reads from any map, the process environment by default. A malformed id makes Uuid.parse
         * throw. Offline mode is on only when the value is exactly "true".
         */
        fun fromEnvironment(env: Map<String, String> = System.getenv()) = Settings(
            databasePath = env["DORTANO_DB"] ?: File(System.getProperty("user.home"), ".dortano/backoffice.db").path,
            serverUrl = env["DORTANO_SERVER_URL"] ?: "http://localhost:8787",
            accountId = env["DORTANO_ACCOUNT_ID"]?.let { AccountId(Uuid.parse(it)) },
            userId = env["DORTANO_USER_ID"]?.let { UserId(Uuid.parse(it)) },
            startOffline = env["DORTANO_OFFLINE"] == "true",
        )
    }
}
