/*
 * Holds fixed composable lambdas for an admin screen. Three are lazy-list item bodies: a
 * cash-drawer title, a tickets-needing-audit title and an empty-state message. The fourth is
 * row-scoped "Mark reviewed" content. Each is a val on an object, so every caller reuses the same
 * lambda instance.
 */
package com.dortano.feature.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object AdminScreenComposables {
  val cashDrawerLambda: @Composable LazyItemScope.() -> Unit = {
    Text("Cash drawer", style = MaterialTheme.typography.titleMedium)
  }

  /**
   * The 12.dp top padding is the only spacing these lambdas apply. The other items rely on the
   * caller's layout.
   */
  val ticketsNeedingAuditLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
      "Tickets needing audit",
      style = MaterialTheme.typography.titleMedium,
      modifier = Modifier.padding(top = 12.dp)
    )
  }

  val noTicketsLambda: @Composable LazyItemScope.() -> Unit = {
    Text("No tickets need an audit.", style = MaterialTheme.typography.bodyMedium)
  }


  val markReviewedLambda: @Composable RowScope.() -> Unit = {
    Text("Mark reviewed")
  }
}
