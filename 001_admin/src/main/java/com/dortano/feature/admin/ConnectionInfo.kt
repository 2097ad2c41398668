package com.dortano.feature.admin

import com.dortano.compose.status.ConnectionStatus

/**
 * Defaults describe a fresh state: connecting, not offline, server unreachable, unsubscribed.
 */
data class ConnectionInfo(
    val status: ConnectionStatus = ConnectionStatus.CONNECTING,
    val offlineMode: Boolean = false,
    val serverReachable: Boolean = false,
    val subscribed: Boolean = false,
)
