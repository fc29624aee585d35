package ru.zensabex.lk.presentation.main

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl
import ru.zensabex.lk.data.store.ProductChartValueStoreImpl
import stubs.server.StubServer
import stubs.server.dashboard.DashboardPart
import stubs.server.products.ProductsPart

/** Job 23: the main tab's dashboard loads the client's products, valued from what the client holds. */
@RunWith(RobolectricTestRunner::class)
class MainDashboardTest {
    private val products = ProductsPart()
    private val part = DashboardPart(products)
    private val server = StubServer(listOf(part), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(DashboardApi::class.java)
    private val period = DatePeriod(LocalDate(2026, 2, 2), LocalDate(2026, 3, 2))

    private fun dashboard() = runBlocking {
        DashboardRepositoryImpl(converter, SimpleStoreImpl(), api, InMemoryCallCacheStorage, ProductChartValueStoreImpl())
            .getClientDashboardV2(period)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theDashboardListsTheClientsProductsWithTheirTotals() {
        val dashboard = dashboard()

        assertEquals(listOf("Облигации Плюс", "Технологии"), dashboard.funds.funds.map { it.name })
        assertEquals(listOf("ДУ-301", "ДУ-302"), dashboard.contracts.contracts.map { it.contractNumber })
        assertEquals(4, dashboard.openProducts)
        // 120.5 × 1500 + 40 × 2100 + 150 000 + 80 000 = 494 750, against 480 000 put in
        val total = dashboard.indicators.single()
        assertEquals(494_750.0, total.netAssetValue.amount, 0.001)
        assertEquals(14_750.0, total.gain.amount, 0.001)
        assertEquals(3.07, total.yieldValue, 0.001)
    }

    @Test
    fun aPaidPurchaseRaisesTheTotals() {
        products.credit(301, null, 10_000.0)

        val total = dashboard().indicators.single()
        assertEquals(504_750.0, total.netAssetValue.amount, 0.001)
        assertEquals(14_750.0, total.gain.amount, 0.001)
    }

    @Test
    fun aClosedProductStaysListedButLeavesTheTotals() {
        part.funds.getValue(8)["status"] = JsonPrimitive("CLOSED")

        val dashboard = dashboard()

        assertEquals(3, dashboard.openProducts)
        assertEquals(410_750.0, dashboard.indicators.single().netAssetValue.amount, 0.001)
        assertEquals(180_750.0, dashboard.funds.indicators.single().netAssetValue.amount, 0.001)
    }
}
