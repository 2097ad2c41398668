package com.dortano.core.model.till

import com.dortano.core.common.value.Money
import kotlin.time.Instant
import kotlin.uuid.Uuid

/**
 * A cash till session: opened with a float, closed with a counted amount (null while still open);
 * a discarded session counts for nothing.
 */
data class TillSession(
    val id: Uuid,
    val openedAt: Instant,
    val openingFloat: Money,
    val closingActualCash: Money?,
    val expectedClosing: Money?,
    val variance: Money?,
    val isDiscarded: Boolean,
)
