/*
 * Reads an account and its locations, categories, commodities and till sessions from the local
 * database, serving five repository interfaces from one class. The account is read once.
 * Everything else is a db.observe flow, which runs its query at once and again after every write
 * to the database, whatever table the write touched. Each list is therefore emitted again even
 * when its rows are unchanged.
 */
package com.dortano.core.data.local

import com.dortano.core.data.AccountRepository
import com.dortano.core.data.AccountSource
import com.dortano.core.data.CategoryRepository
import com.dortano.core.data.CommodityRepository
import com.dortano.core.data.cash.CashSessionRepository
import com.dortano.core.db.Database
import com.dortano.core.db.decimal
import com.dortano.core.db.decimalOrNull
import com.dortano.core.db.instant
import com.dortano.core.db.uuid
import com.dortano.core.db.uuidOrNull
import com.dortano.core.common.value.Money
import com.dortano.core.model.Account
import com.dortano.core.model.AccountId
import com.dortano.core.model.Category
import com.dortano.core.model.Commodity
import com.dortano.core.model.Location
import com.dortano.core.model.LocationId
import com.dortano.core.model.till.TillSession
import io.fluidsonic.currency.Currency
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow

/** The account and what belongs to it: locations, categories, commodities and till sessions. */
class AccountStore(private val db: Database) :
    AccountRepository, AccountSource, CategoryRepository, CommodityRepository, CashSessionRepository {

    /**
     * runCatching turns every failure into Result.failure. A missing row makes singleOrNull return
     * null, so error throws and is caught here. Any exception raised while reading or mapping the
     * row is caught the same way.
     */
    override suspend fun getAccount(accountId: Uuid): Result<Account> = runCatching {
        db.query("SELECT * FROM accounts WHERE id = ?", accountId) {
            Account(AccountId(it.uuid("id")), it.getString("name"), Currency.forCode(it.getString("currency")), it.instant("created_at"))
        }.singleOrNull() ?: error("No account $accountId")
    }

    /**
     * Sorted by name in SQL, so locations, categories and commodities all arrive in display order.
     */
    override fun observeLocations(accountId: Uuid): Flow<List<Location>> = db.observe {
        db.query("SELECT id, name FROM locations WHERE account_id = ? ORDER BY name", accountId) {
            Location(LocationId(it.uuid("id")), it.getString("name"))
        }
    }

    override fun observeCategories(accountId: Uuid): Flow<List<Category>> = db.observe {
        db.query("SELECT id, name FROM categories WHERE account_id = ? ORDER BY name", accountId) {
            Category(it.uuid("id"), it.getString("name"))
        }
    }

    override fun observeCommodities(accountId: Uuid): Flow<List<Commodity>> = db.observe {
        db.query("SELECT id, name, category_id FROM commodities WHERE account_id = ? ORDER BY name", accountId) {
            // category_id is nullable, so a commodity may belong to no category.
            Commodity(it.uuid("id"), it.getString("name"), it.uuidOrNull("category_id"))
        }
    }

    /**
     * Newest session first. The closing, expected and variance columns stay null in the model when
     * they are null in the row. discarded is stored as an integer, matching how Database writes
     * Booleans as 1 or 0.
     */
    override fun observeSessions(accountId: AccountId): Flow<List<TillSession>> = db.observe {
        db.query("SELECT * FROM till_sessions WHERE account_id = ? ORDER BY opened_at DESC", accountId.value) {
            TillSession(
                id = it.uuid("id"),
                openedAt = it.instant("opened_at"),
                openingFloat = Money(it.decimal("opening_float")),
                closingActualCash = it.decimalOrNull("closing_actual")?.let(::Money),
                expectedClosing = it.decimalOrNull("expected_closing")?.let(::Money),
                variance = it.decimalOrNull("variance")?.let(::Money),
                isDiscarded = it.getInt("discarded") != 0,
            )
        }
    }
}
