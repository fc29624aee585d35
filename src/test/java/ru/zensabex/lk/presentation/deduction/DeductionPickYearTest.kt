package ru.zensabex.lk.presentation.deduction

import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.IisDocumentsAnalyticsFlow
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.ContractApi
import ru.zensabex.lk.data.repository.ClientContractsRepositoryImpl
import ru.zensabex.lk.data.store.DeductionStoreImpl
import stubs.server.deduction.DeductionPart

/** Job 45: the IIS tax deduction offers the past years not yet claimed, each only in the way it can be claimed. */
@RunWith(RobolectricTestRunner::class)
class DeductionPickYearTest {
    private val env = BuyTestEnv(listOf(DeductionPart()))
    private val contracts = ClientContractsRepositoryImpl(env.converter, env.api(Api::class.java), InMemoryCallCacheStorage,
        BuyTestEnv.MemoryStore(), env.api(ContractApi::class.java), DeductionStoreImpl())
    private val analytics = IisDocumentsAnalyticsFlow(object : AnalyticsTransport {
        override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
        override fun send(event: String, params: Map<String, String>) = Unit
        override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
    })

    private fun viewModel(oneClick: Boolean) = DeductionPickYearViewModel(
        DeductionPickYearArgs(oneClick, productName = "ИИС Консервативный"), contracts,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ru.zensabex.lk.domain.repository.IisDocumentsRepository::class.java)) { _, _, _ ->
            error("no documents are downloaded here")
        } as ru.zensabex.lk.domain.repository.IisDocumentsRepository,
        analytics,
    )

    @After
    fun tearDown() = env.close()

    @Test
    fun eachFlowOffersOnlyItsYearsAndOneClickGoesOnToRequisites() {
        val documents = viewModel(oneClick = false)
        BuyTestEnv.awaitMain { documents.viewState.value?.deduction != null }
        // 2023 is claimed already, 2026 is not over
        assertEquals(listOf(2024), documents.viewState.value!!.deduction!!.deductionYears.map { it.year })

        val oneClick = viewModel(oneClick = true)
        val events = mutableListOf<DeductionPickYearViewEvent>()
        oneClick.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { oneClick.viewState.value?.deduction != null }
        val deduction = oneClick.viewState.value!!.deduction!!
        assertEquals(listOf(2024, 2025), deduction.deductionYears.map { it.year })
        // 13% of the year's top-ups, up to 400 000; this year 280 000 can still be topped up
        assertEquals(listOf(52000.0, 19500.0), deduction.deductionYears.map { it.deductionAmount.amount })
        assertEquals(280000.0, deduction.valueToMax.amount, 0.001)

        oneClick.onSelectedYearsOneClick(listOf(2025))
        BuyTestEnv.awaitMain { events.isNotEmpty() }
        val next = (events.single() as DeductionPickYearViewEvent.NavigateIisRequisites).args
        assertEquals(listOf("2025") to 303L, next.years to next.contractId)
    }
}
