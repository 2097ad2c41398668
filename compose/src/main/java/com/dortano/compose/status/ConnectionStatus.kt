/*
 * Maps each connection status to what a status indicator shows: a string resource for its label, a
 * drawable for its icon and a theme colour for its tint. label and icon only pick resource
 * handles, and the caller resolves them later. tint reads the current colour scheme directly. Each
 * mapping is an exhaustive when over the enum, so a new status will not compile until all three
 * mappings cover it.
 */
package com.dortano.compose.status

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.checkCircle
import com.dortano.compose.generated.resources.connectionConnected
import com.dortano.compose.generated.resources.connectionConnecting
import com.dortano.compose.generated.resources.connectionDisconnected
import com.dortano.compose.generated.resources.connectionOffline
import com.dortano.compose.generated.resources.error
import com.dortano.compose.generated.resources.offline
import com.dortano.compose.generated.resources.sync
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

/** The state of the connection to the server. */
enum class ConnectionStatus { CONNECTED, CONNECTING, DISCONNECTED, OFFLINE }

/** The label, icon and tint of each connection status. */
object StatusFormatter {
    fun label(status: ConnectionStatus): StringResource = when (status) {
        ConnectionStatus.CONNECTED -> Res.string.connectionConnected
        ConnectionStatus.CONNECTING -> Res.string.connectionConnecting
        ConnectionStatus.DISCONNECTED -> Res.string.connectionDisconnected
        ConnectionStatus.OFFLINE -> Res.string.connectionOffline
    }

    fun icon(status: ConnectionStatus): DrawableResource = when (status) {
        ConnectionStatus.CONNECTED -> Res.drawable.checkCircle
        ConnectionStatus.CONNECTING -> Res.drawable.sync
        ConnectionStatus.DISCONNECTED -> Res.drawable.error
        ConnectionStatus.OFFLINE -> Res.drawable.offline
    }

    /**
     * Composable because MaterialTheme.colorScheme is read from the composition. The tint
     * therefore follows whichever theme is in effect where it is called, and it cannot be computed
     * outside composition.
     */
    @Composable
    fun tint(status: ConnectionStatus): Color = when (status) {
        ConnectionStatus.CONNECTED -> MaterialTheme.colorScheme.primary
        ConnectionStatus.CONNECTING -> MaterialTheme.colorScheme.onSurfaceVariant
        ConnectionStatus.DISCONNECTED -> MaterialTheme.colorScheme.error
        ConnectionStatus.OFFLINE -> MaterialTheme.colorScheme.outline
    }
}
