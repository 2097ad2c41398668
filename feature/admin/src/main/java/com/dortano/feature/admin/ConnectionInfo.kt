/*
 * Connection state snapshot; defaults to CONNECTING with offline, reachable and subscribed flags
 * all false.
 */
package com.dortano.feature.admin

import com.dortano.compose.status.ConnectionStatus

data class ConnectionInfo(
    val status: ConnectionStatus = ConnectionStatus.CONNECTING,
    val isOfflineMode: Boolean = false,
    val isServerReachable: Boolean = false,
    val isSubscribed: Boolean = false,
)
