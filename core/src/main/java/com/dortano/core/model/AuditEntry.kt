package com.dortano.core.model

import kotlin.time.Instant
import kotlin.uuid.Uuid

/** Why a ticket needs an audit. */
enum class AuditReason { VOIDED, REOPENED, EXPIRED_LICENSE_PAYMENT, MANUAL_PRICE }

/** The state of the audited ticket. */
enum class TicketStatus { OPEN, PAID, VOIDED }

/** What happened to which ticket, and when. */
data class AuditRecord(val ticketId: Uuid, val reason: AuditReason, val timestamp: Instant)

/**
 * A ticket that needs an audit, until someone marks it reviewed. [number] and [status] are the
 * ticket's when it is known; [by] names who did what is audited.
 */
data class AuditEntry(
    val id: Uuid,
    val record: AuditRecord,
    val number: Int?,
    val status: TicketStatus?,
    val by: String?,
) {
    /** The entry's key in lists. */
    val key: Uuid get() = id
}
