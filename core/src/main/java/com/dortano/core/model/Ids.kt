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
