package com.dortano.feature.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.goOnlineLabel
import com.dortano.compose.generated.resources.reconnectLabel
import com.dortano.feature.admin.strings.StringAccessors
import com.dortano.feature.admin.strings.connection_section_label
import com.dortano.feature.admin.strings.uploads_section_label
import org.jetbrains.compose.resources.stringResource

/**
 * Composable singletons for the status screen.
 *
 * Provides non-capturing text lambdas, each resolving its label
 * through [stringResource].
 */
internal object ComposableSingletonsStatusScreen {
    /** Label for the connection section. */
    val connectionHeadingLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(StringAccessors.Accessor.connection_section_label),
        )
    }

    /** Label for the uploads section. */
    val uploadsHeadingLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(StringAccessors.Accessor.uploads_section_label),
        )
    }

    /** Go online button label. */
    val goOnlineLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.goOnlineLabel),
        )
    }

    /** Reconnect button label. */
    val reconnectLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.reconnectLabel),
        )
    }
}
