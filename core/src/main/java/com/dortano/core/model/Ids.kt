package com.dortano.core.model

import kotlin.uuid.Uuid

/** The id of an account (a business). */
@JvmInline
value class AccountId(val value: Uuid)

/** The id of one of an account's buying locations. */
@JvmInline
value class LocationId(val value: Uuid)

/** The id of a commodity category. */
typealias CategoryId = Uuid

/** The id of a commodity. */
typealias CommodityId = Uuid

/** The id of a ticket (one purchase transaction). */
@JvmInline
value class TicketId(val value: Uuid)

/** The id of a signed-in user. */
@JvmInline
value class UserId(val value: Uuid)

/** The id of a queued local change, in queue order. */
typealias ChangeId = Long
