package ru.zensabex.lk.position

import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl
import ru.zensabex.lk.data.store.ProductChartValueStoreImpl
import ru.zensabex.lk.navigation.args.PositionFundDetailsArgs
import ru.zensabex.lk.position.analytics.PositionDetailsAnalyticsFlow
import ru.zensabex.lk.position.data.network.ClientProductApi
import ru.zensabex.lk.position.data.repository.FundsPositionRepositoryImpl
import ru.zensabex.lk.position.domain.interactor.GetFundPositionInteractor
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsViewAction.OnAccountsClicked
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsViewModel
import stubs.server.answering
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 47: a fund position shows the account's value, gain and the purchases it was built from, by date. */
@RunWith(RobolectricTestRunner::class)
class FundPositionTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(OwnedProductsPart(products), products))
    private val dashboard = DashboardRepositoryImpl(env.converter, SimpleStoreImpl(), env.api(DashboardApi::class.java), InMemoryCallCacheStorage, ProductChartValueStoreImpl())
    private val day = LocalDate(2026, 12, 15)

    @After
    fun tearDown() = env.close()

    @Test
    fun theFundsAccountShowsItsGainAndPurchases() {
        val product = runBlocking { dashboard.getFundInfo(7) }.shortProduct
        val vm = PositionFundDetailsViewModel(
            PositionFundDetailsArgs.NewFundDetailsArgs(product, 7), BuyTestEnv.NoLog,
            GetFundPositionInteractor(dashboard, FundsPositionRepositoryImpl(env.converter, env.api(ClientProductApi::class.java), SimpleStoreImpl()),
                answering("getUserPeriod" to { UserPeriod(day, day, false) })),
            PositionDetailsAnalyticsFlow(SettingsTestKit.Transport()),
        )
        val events = mutableListOf<PositionFundDetailsViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.infoState.observeForever { }
        vm.tabsState.observeForever { }
        BuyTestEnv.awaitMain { vm.infoState.value != null }

        val info = vm.infoState.value!!
        assertEquals("Фонд облигаций", vm.tabsState.value!!.title)
        assertEquals(1500.0, info.moneyShare.amount, 0.001)
        // 120.5 units at 1 500 against 170 000 put in
        assertEquals(10750.0, info.indicators.gainMoney.amount, 0.001)
        assertEquals(listOf(LocalDate(2025, 3, 10), LocalDate(2026, 6, 1)), info.purchases.keys.sorted())
        assertEquals(120750.0, info.purchases.getValue(LocalDate(2025, 3, 10)).single().currentAmount.amount, 0.001)
        // a single account has nothing to choose from
        vm.action(OnAccountsClicked)
        assertTrue(events.isEmpty())
    }
}
