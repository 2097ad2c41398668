/*
 * Tests the local store classes against a real database file. It covers purchase reports and
 * tallies, monthly series, audit entries, the change queue and till sessions. fill gives one
 * account four purchases in January and February 2026, plus one from another account and one at
 * the filter's end time; the assertions show both are left out. Each test builds its repositories
 * on the same db and reads results through flows or suspend calls inside runBlocking.
 */
package com.dortano.core.data.local

import com.dortano.core.common.value.Money
import com.dortano.core.common.value.Weight
import com.dortano.core.data.reports.ReportFilter
import com.dortano.core.data.reports.ReportGrouping
import com.dortano.core.db.Database
import com.dortano.core.model.AccountId
import com.dortano.core.model.LocationId
import com.dortano.core.model.PaymentMethod
import com.dortano.core.model.UserId
import java.io.File
import java.math.BigDecimal
import kotlin.time.Instant
import kotlin.uuid.Uuid
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class LocalStoreTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own temporary file, which clean
     * deletes.
     */
    private val file = File.createTempFile("store", ".db")
    private val db = Database(file.path)
    private val zone = java.util.TimeZone.getDefault()
    private val account = Uuid.random()
    private val yard = Uuid.random()
    private val depot = Uuid.random()
    private val ferrous = Uuid.random()
    private val nonFerrous = Uuid.random()
    private val copper = Uuid.random()
    private val user = UserId(Uuid.random())
    private val purchases = PurchaseStore(db)

    private fun at(time: String) = Instant.parse(time)

    /**
     * Inserts the commodity and returns its new random id.
     */
    private fun commodity(name: String, category: Uuid, owner: Uuid = account) = Uuid.random().also {
        db.update("INSERT INTO commodities VALUES (?, ?, ?, ?, 0)", it, owner, category, name)
    }

    /**
     * Weight and amount go in as text, and the method as its enum name.
     */
    private fun purchase(time: String, location: Uuid, commodity: Uuid, item: String, weight: String, amount: String, method: PaymentMethod, owner: Uuid = account) =
        db.update(
            "INSERT INTO purchases VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0)",
            Uuid.random(), owner, Uuid.random(), location, commodity, item, weight, amount, method.name, at(time),
        )

    @Before
    fun fill() {
        // Set for the test and restored in clean, so the expected bucket names below are UTC
        // dates.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
        // Inserted with a known id, because the tests query Copper by it.
        db.update("INSERT INTO commodities VALUES (?, ?, ?, 'Copper', 0)", copper, account, nonFerrous)
        val steel = commodity("Steel", ferrous)
        val brass = commodity("Brass", nonFerrous)
        purchase("2026-01-10T10:00:00Z", yard, copper, "CU-1", "100", "300.00", PaymentMethod.Cash)
        purchase("2026-01-12T10:00:00Z", depot, copper, "CU-2", "50", "100.00", PaymentMethod.Check)
        purchase("2026-02-03T10:00:00Z", yard, steel, "ST-1", "1000", "50.00", PaymentMethod.Cash)
        purchase("2026-02-04T10:00:00Z", yard, brass, "BR-1", "20", "40.00", PaymentMethod.Cash)
        // Another account's purchase, and one after the range.
        purchase("2026-01-11T10:00:00Z", yard, Uuid.random(), "CU-1", "999", "999.00", PaymentMethod.Cash, owner = Uuid.random())
        purchase("2026-03-01T00:00:00Z", yard, copper, "CU-1", "999", "999.00", PaymentMethod.Cash)
    }

    @After
    fun clean() {
        java.util.TimeZone.setDefault(zone)
        db.close()
        file.delete()
    }

    private fun money(amount: String) = Money(BigDecimal(amount))

    private fun filter(grouping: ReportGrouping, method: PaymentMethod? = null, location: Uuid? = null) =
        ReportFilter(method, at("2026-01-01T00:00:00Z"), at("2026-03-01T00:00:00Z"), grouping, location?.let(::LocationId))

    @Test
    fun summariesPerBucketWithPaymentMethodAndLocationFilters() = runBlocking {
        // February is 50.00 + 40.00 = 90.00 and January is 300.00 + 100.00 = 400.00, newest first.
        val byMonth = purchases.getReport(account, filter(ReportGrouping.Month))
        assertEquals(listOf("2026-02" to money("90.00"), "2026-01" to money("400.00")), byMonth.map { it.name to it.total })
        // February's weights, 1000 + 20 lb.
        assertEquals("1,020 lb", byMonth.first().description)
        // Cash only drops the check purchase CU-2, so January falls to 300.00.
        val cashByMonth = purchases.getReport(account, filter(ReportGrouping.Month, PaymentMethod.Cash))
        assertEquals(listOf(money("90.00"), money("300.00")), cashByMonth.map { it.total })
        // Yard only: the depot's 12 January purchase is missing.
        val yardByDay = purchases.getReport(account, filter(ReportGrouping.Day, location = yard))
        assertEquals(listOf("2026-02-04", "2026-02-03", "2026-01-10"), yardByDay.map { it.name })
        val byWeek = purchases.getReport(account, filter(ReportGrouping.Week))
        // Weeks run Monday through Sunday: 10 January falls in 5–11 January, 12 January starts the
        // next week, and 3 and 4 February share one week.
        assertEquals(listOf("2026-02-02 – 2026-02-08", "2026-01-12 – 2026-01-18", "2026-01-05 – 2026-01-11"), byWeek.map { it.name })
    }

    @Test
    fun talliesPerCommodityAndItemSortedByCommodity() = runBlocking {
        val from = at("2026-01-01T00:00:00Z")
        val to = at("2026-03-01T00:00:00Z")
        // Sorted by commodity name, then item code; tallies[1] is Copper CU-1 with 100 lb for
        // 300.00.
        val tallies = purchases.getPurchaseCounts(account, from, to, null)
        assertEquals(listOf("Brass" to "BR-1", "Copper" to "CU-1", "Copper" to "CU-2", "Steel" to "ST-1"), tallies.map { it.commodityName to it.itemCode })
        assertEquals(Weight(BigDecimal("100")) to money("300.00"), tallies[1].weight to tallies[1].money)
        // Limited to the depot, only CU-2 remains.
        assertEquals(listOf("CU-2"), purchases.getPurchaseCounts(account, from, to, depot).map { it.itemCode })
    }

    @Test
    fun monthlySeriesByCommodityAndCategoryInCostAndWeight() = runBlocking {
        val from = at("2026-01-01T00:00:00Z")
        val to = at("2026-03-01T00:00:00Z")
        // Non-ferrous holds Copper and Brass: January is 100 + 50 = 150 lb, and February is
        // Brass's 20 lb.
        assertEquals(
            listOf(Triple(2026, 1, Weight(BigDecimal("150"))), Triple(2026, 2, Weight(BigDecimal("20")))),
            purchases.getMonthlyWeightByCategory(nonFerrous, from, to, null).map { Triple(it.year, it.month, it.weight) },
        )
        // Copper's January cost is 300.00 + 100.00 across both locations; at the yard it is 300.00
        // alone.
        assertEquals(listOf(money("400.00")), purchases.getMonthlyCostByCommodity(copper, from, to, null).map { it.cost })
        assertEquals(listOf(money("300.00")), purchases.getMonthlyCostByCommodity(copper, from, to, yard).map { it.cost })
        // Ferrous at the yard is only Steel's 50.00, in month 2.
        assertEquals(listOf(2 to money("50.00")), purchases.getMonthlyCostByCategory(ferrous, from, to, yard).map { it.month to it.cost })
        assertEquals(listOf(Weight(BigDecimal("150")), Weight(BigDecimal("1020"))), purchases.getMonthlyWeight(account, from, to, null).map { it.weight })
        assertEquals(listOf(money("400.00"), money("90.00")), purchases.getMonthlyCost(account, from, to, null).map { it.cost })
    }

    @Test
    fun markingAnEntryReviewedDropsItAndQueuesOneChange() = runBlocking {
        val audit = AuditRepository(db)
        val queue = ChangeQueueRepository(db)
        val first = Uuid.random()
        for (id in listOf(first, Uuid.random())) {
            db.update("INSERT INTO audit_entries VALUES (?, ?, ?, 7, 'PAID', 'VOIDED', 'ana', 1, 1)", id, account, Uuid.random())
        }
        // Unbuffered, so each emitted size waits until the test receives it, and sizes arrive in
        // order.
        val sizes = Channel<Int>()
        val watcher = launch { audit.observeItems(AccountId(account)).collect { sizes.send(it.size) } }
        // The first emission is the current list of two.
        assertEquals(2, sizes.receive())
        audit.removeItem(first, user)
        assertEquals(1, sizes.receive())
        // Cancelled so runBlocking can return, since it waits for its child coroutines.
        watcher.cancel()
        val pending = queue.observePending(user).first()
        // Exactly one change is queued, a DELETE, and none has failed.
        assertEquals(listOf("DELETE"), pending.map { it.action.name })
        assertTrue(queue.observeFailed(user).first().isEmpty())
    }

    @Test
    fun retryClearsAFailedChangeAndDeleteDropsIt() = runBlocking {
        val queue = ChangeQueueRepository(db)
        // A change that already carries an error counts as failed, not pending.
        db.update("INSERT INTO change_queue (user_id, table_name, row_id, action, error, attempts, created_at) VALUES (?, 'audit_entries', 'x', 'DELETE', 'No such row', 1, 0)", user.value)
        val failed = queue.observeFailed(user).first().single()
        assertEquals("No such row", failed.error)
        // Clearing the error moves the change back to pending.
        queue.retryChange(failed.changeId)
        assertTrue(queue.observeFailed(user).first().isEmpty())
        assertEquals(null, queue.observePending(user).first().single().error)
        queue.deleteChange(failed.changeId)
        assertTrue(queue.observePending(user).first().isEmpty())
    }

    @Test
    fun tillSessionsOfOneAccountOnly() = runBlocking {
        val mine = Uuid.random()
        // A session of this account with NULLs where the other, closed session has amounts; that
        // one belongs to another account.
        db.update("INSERT INTO till_sessions VALUES (?, ?, 5, '100.00', NULL, NULL, NULL, 0, 0)", mine, account)
        db.update("INSERT INTO till_sessions VALUES (?, ?, 5, '50.00', '60.00', '60.00', '0.00', 0, 0)", Uuid.random(), Uuid.random())
        val sessions = AccountStore(db).observeSessions(AccountId(account)).first()
        assertEquals(listOf(mine), sessions.map { it.id })
        // An open session reads back with a null closing amount.
        assertEquals(null, sessions.single().closingActualCash)
    }
}
