package com.dortano.core.model

/** A buying location of an account. */
data class Location(val id: LocationId, val name: String)

/** A group of commodities, such as ferrous metals. */
data class Category(val id: CategoryId, val name: String)

/** A material the business buys, in at most one [Category]. */
data class Commodity(val id: CommodityId, val name: String, val categoryId: CategoryId?)

/** How a purchase was paid. */
enum class PaymentMethod { Cash, Check }
