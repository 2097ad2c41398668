package com.dortano.feature.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Composable singletons for the daily cash summary screen.
 *
 * Holds the non-capturing lazy-item lambda for the empty message.
 */
internal object ComposableSingletonsDailyCashSummary {
    /** Singleton renderer for the no-sessions placeholder. */
    val emptyStateLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "No cash sessions yet.",
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
