package com.dortano.feature.admin

import com.dortano.core.model.EntryStatus

/** Sort rank for ticket statuses; lower ranks sort first. */
internal object StatusOrder {
  /**
   * Adding an EntryStatus subtype without a rank here stops this when from compiling.
   */
  fun rank(status: EntryStatus): Int = when (status) {
    is EntryStatus.Syncing -> 0
    is EntryStatus.Error -> 1
    EntryStatus.Skipped -> 2
    EntryStatus.Idle -> 3
  }
}
