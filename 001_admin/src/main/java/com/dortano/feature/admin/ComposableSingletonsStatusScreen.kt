package com.dortano.feature.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dortano.compose.resources.strings.SharedRowStrings
import com.dortano.compose.resources.strings.SharedStringAccessors
import com.dortano.compose.resources.strings.SharedStrings
import com.dortano.feature.admin.strings.AdminStrings
import com.dortano.feature.admin.strings.StringAccessors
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
            text = stringResource(AdminStrings.connectionSectionLabel(StringAccessors.Accessor.instance)),
        )
    }

    /** Label for the uploads section. */
    val statusLambda2: @Composable () -> Unit = {
        Text(
            text = stringResource(AdminStrings.uploadsSectionLabel(StringAccessors.Accessor.instance)),
        )
    }

    /** Row status label. */
    val rowLambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                SharedStrings.rowStatusLabel(
                    SharedStringAccessors.Accessor.instance
                )
            ),
        )
    }

    /** Row detail label. */
    val rowLambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                SharedRowStrings.rowDetailLabel(
                    SharedStringAccessors.Accessor.instance
                )
            ),
        )
    }
}
