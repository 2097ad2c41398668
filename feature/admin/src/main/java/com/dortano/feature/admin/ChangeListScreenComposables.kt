/*
 * Holds composable lambdas for a change-list screen. Two are lazy-item empty states that center a
 * localized message in a full-width box. The others are an error-tinted icon, a chip carrying the
 * retry label and a remove icon with a localized description. Strings come from the admin module's
 * generated accessors and drawables from the shared compose resources. Both are resolved during
 * composition, so they follow the current locale and theme. Each lambda is a single shared
 * instance on the object.
 */
package com.dortano.feature.admin

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortano.compose.generated.resources.Res as ComposeRes
import com.dortano.compose.generated.resources.chipIcon
import com.dortano.compose.generated.resources.errorIcon
import com.dortano.compose.generated.resources.removeIcon
import com.dortano.compose.components.InfoChip
import com.dortano.feature.admin.strings.StringAccessors.Accessor as AdminStrings
import com.dortano.feature.admin.strings.no_errors_label
import com.dortano.feature.admin.strings.no_pending_changes_label
import com.dortano.feature.admin.strings.remove_change_label
import com.dortano.feature.admin.strings.retry_change_label
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

object ChangeListScreenComposables {
  val noErrorsLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
      contentAlignment = Alignment.TopStart,
      modifier = Modifier.fillMaxWidth()
    ) {
      // The Box's contentAlignment is TopStart, but align(Alignment.Center) on this child
      // overrides it, so the message sits centered across the full width.
      Text(
        stringResource(AdminStrings.no_errors_label),
        modifier = Modifier.align(Alignment.Center)
      )
    }
  }

  /**
   * A null contentDescription lets accessibility services skip this icon. The tint reads
   * colorScheme.error, so it changes with the theme.
   */
  val errorIconLambda: @Composable () -> Unit = {
    Icon(
      painterResource(ComposeRes.drawable.errorIcon),
      contentDescription = null,
      tint = MaterialTheme.colorScheme.error
    )
  }

  /**
   * The chip text is the retry string, looked up again on each composition.
   */
  val statusChipLambda: @Composable () -> Unit = {
    InfoChip(
      ComposeRes.drawable.chipIcon,
      stringResource(AdminStrings.retry_change_label)
    )
  }

  /**
   * Unlike the error icon, this icon carries a description, so screen readers announce the remove
   * action.
   */
  val trailingIconLambda: @Composable () -> Unit = {
    Icon(
      painter = painterResource(ComposeRes.drawable.removeIcon),
      contentDescription = stringResource(AdminStrings.remove_change_label)
    )
  }

  /**
   * Same layout as noErrorsLambda, but it shows the empty pending-changes message.
   */
  val noPendingChangesLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
      contentAlignment = Alignment.TopStart,
      modifier = Modifier.fillMaxWidth()
    ) {
      Text(
        stringResource(AdminStrings.no_pending_changes_label),
        modifier = Modifier.align(Alignment.Center)
      )
    }
  }
}
