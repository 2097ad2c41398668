package com.dortano.core.model

import io.fluidsonic.currency.Currency
import kotlin.time.Instant

/** An account: the business whose data this program shows, with the currency of its amounts. */
data class Account(
    val id: AccountId,
    val name: String,
    val currency: Currency,
    val createdAt: Instant,
)
