package ru.zensabex.lk.presale.presentation

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl
import ru.zensabex.lk.data.store.ProductChartValueStoreImpl
import ru.zensabex.lk.domain.interactor.SendSaleMessageInteractor
import ru.zensabex.lk.exchange.data.network.ExchangeApi
import ru.zensabex.lk.exchange.data.repository.ClientFundsRepositoryImpl
import ru.zensabex.lk.presale.analytics.PreSaleAnalytics
import ru.zensabex.lk.presale.data.network.PreSaleApi
import ru.zensabex.lk.presale.data.repository.PreSaleRepositoryImpl
import ru.zensabex.lk.presale.domain.interactor.GetSaleReasonsInteractor
import ru.zensabex.lk.presale.domain.model.SaleCode
import ru.zensabex.lk.presale.presentation.reasons.SelectReasonArgs
import ru.zensabex.lk.presale.presentation.reasons.SelectReasonViewEvent
import ru.zensabex.lk.presale.presentation.reasons.SelectReasonViewModel
import stubs.server.answering
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 48: before a fund is sold the client picks a reason, then sees what is offered instead; the manager hears of the sale. */
@RunWith(RobolectricTestRunner::class)
class SaleReasonsTest {
    private val products = ProductsPart()
    private val owned = OwnedProductsPart(products)
    private val env = BuyTestEnv(listOf(owned, products))
    private val dashboard = DashboardRepositoryImpl(env.converter, SimpleStoreImpl(), env.api(DashboardApi::class.java), InMemoryCallCacheStorage, ProductChartValueStoreImpl())
    private val reasons = GetSaleReasonsInteractor(
        PreSaleRepositoryImpl(env.converter, env.api(PreSaleApi::class.java), SimpleStoreImpl()), answering(), dashboard,
        ClientFundsRepositoryImpl(env.converter, env.api(ExchangeApi::class.java), SimpleStoreImpl()),
    )

    private fun fund(id: Long): ClientProductInfo.FundInfo = runBlocking { dashboard.getFundInfo(id) }

    private fun viewModel(fundId: Long) =
        SelectReasonViewModel(SelectReasonArgs(fund(fundId).shortProduct), BuyTestEnv.NoLog, reasons, PreSaleAnalytics(SettingsTestKit.Transport()))

    @After
    fun tearDown() = env.close()

    @Test
    fun takingProfitIsOfferedOnlyForAFundInGainAndAReasonLeadsToItsOffers() {
        val loss = viewModel(8)
        loss.viewState.observeForever { }
        BuyTestEnv.awaitMain { loss.viewState.value!!.isNotEmpty() }
        // 40 units at 2 100 against 90 000 put in: no profit to take
        assertEquals(listOf(SaleCode.DEPOSIT, SaleCode.OTHER), loss.viewState.value!!.map { it.code })

        val gain = viewModel(7)
        val events = mutableListOf<SelectReasonViewEvent>()
        gain.viewEvents.observeForever { events += it }
        gain.viewState.observeForever { }
        BuyTestEnv.awaitMain { gain.viewState.value!!.isNotEmpty() }
        assertEquals(listOf(SaleCode.PROFIT, SaleCode.DEPOSIT, SaleCode.OTHER), gain.viewState.value!!.map { it.code })

        gain.onReasonSelected(gain.viewState.value!![1])
        BuyTestEnv.awaitMain { events.isNotEmpty() }
        val next = (events.single() as SelectReasonViewEvent.NavigateWarning).args
        assertEquals(7L to SaleCode.DEPOSIT, next.fundId to next.selectedReason.code)
        assertEquals(1, next.selectedReason.products.size)
    }

    @Test
    fun startingASaleTellsTheManagerTheFundsValue() = runBlocking {
        SendSaleMessageInteractor(dashboard)(fund(7))

        assertEquals(listOf(7L to 120.5 * 1500), owned.saleMessages)
    }
}
