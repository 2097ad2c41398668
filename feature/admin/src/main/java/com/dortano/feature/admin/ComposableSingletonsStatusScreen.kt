package com.dortano.feature.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.rowDetailLabel
import com.dortano.compose.generated.resources.rowStatusLabel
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
    val statusLambda1: @Composable () -> Unit = {
        Text(
            text = stringResource(StringAccessors.Accessor.connection_section_label),
        )
    }

    /** Label for the uploads section. */
    val statusLambda2: @Composable () -> Unit = {
        Text(
            text = stringResource(StringAccessors.Accessor.uploads_section_label),
        )
    }

    /** Row status label. */
    val rowLambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.rowStatusLabel),
        )
    }

    /** Row detail label. */
    val rowLambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.rowDetailLabel),
        )
    }
}
