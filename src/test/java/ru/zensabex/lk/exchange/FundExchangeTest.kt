package ru.zensabex.lk.exchange

import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl
import ru.zensabex.lk.data.repository.ExchangeRepositoryImpl
import ru.zensabex.lk.data.store.ProductChartValueStoreImpl
import ru.zensabex.lk.domain.interactor.otp.FundExchangeInteractor
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.exchange.data.network.ExchangeApi
import ru.zensabex.lk.exchange.data.repository.ClientFundsRepositoryImpl
import ru.zensabex.lk.exchange.domain.interactor.GetFundsExchangeInfoInteractor
import ru.zensabex.lk.exchange.presentation.fund.confirmation.FundExchangeConfirmEvent
import ru.zensabex.lk.exchange.presentation.fund.confirmation.FundExchangeConfirmViewModel
import ru.zensabex.lk.exchange.presentation.fund.confirmation.MoneyHint
import ru.zensabex.lk.navigation.args.exchange.FundExchangeConfirmationArgs
import stubs.server.answering
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 50: exchanging fund units for another fund's, in whole units, only into a fund the source offers. */
@RunWith(RobolectricTestRunner::class)
class FundExchangeTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(OwnedProductsPart(products), products))
    private val funds = ClientFundsRepositoryImpl(env.converter, env.api(ExchangeApi::class.java), SimpleStoreImpl())
    private val exchange = FundExchangeInteractor(ExchangeRepositoryImpl(env.converter, env.api(Api::class.java), env.json, RuntimeEnvironment.getApplication()))
    private val day = LocalDate(2026, 12, 15)

    private fun viewModel(source: Long, target: Long) = FundExchangeConfirmViewModel(
        FundExchangeConfirmationArgs(FundId(source), FundId(target)), BuyTestEnv.NoLog, answering(),
        GetFundsExchangeInfoInteractor(
            answering("getUserPeriod" to { UserPeriod(day, day, false) }),
            DashboardRepositoryImpl(env.converter, SimpleStoreImpl(), env.api(DashboardApi::class.java), InMemoryCallCacheStorage, ProductChartValueStoreImpl()),
            funds, answering(),
        ),
        ProductExchangeFlow(answering<AnalyticsTransport>("send" to { Unit }, "sendWithAmount" to { Unit })),
    )

    @After
    fun tearDown() = env.close()

    @Test
    fun aTypedSumBecomesWholeUnitsThatMoveIntoTheTargetFund() = runBlocking {
        val vm = viewModel(7, 8)
        val events = mutableListOf<FundExchangeConfirmEvent>()
        vm.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { vm.paysState.value != null }
        assertEquals(120.5, vm.paysState.value!!.maxAmount, 0.0001)

        // 10 000 at 1 500 a unit is 6.67 units; closing the keyboard rounds down to 6 whole units
        vm.onMoneyChanged(10000.0)
        vm.onKeyboardStatusChanged(false)
        val pays = vm.paysState.value!!
        assertEquals(6.0 to Money(9000.0), pays.selectedAmount to pays.selectedMoney)
        assertEquals(MoneyHint.IntShares, pays.moneyHint)
        // more than is held is brought down to the whole account
        vm.onMoneyChanged(500000.0)
        vm.onKeyboardStatusChanged(false)
        assertEquals(120.5, vm.paysState.value!!.selectedAmount, 0.0001)
        vm.onMoneyChanged(9000.0)
        vm.onKeyboardStatusChanged(false)

        vm.onActionClicked()
        BuyTestEnv.awaitMain { events.any { it is FundExchangeConfirmEvent.ShowOtp } }
        val action = events.filterIsInstance<FundExchangeConfirmEvent.ShowOtp>().single().action
        assertTrue(exchange(action, "sig").success)
        // 6 units of 1 500 buy 9 000 / 2 100 units of the other fund
        assertEquals(114.5, products.funds.first { it.id == 7L }.shares, 0.0001)
        assertEquals(40.0 + 9000.0 / 2100.0, products.funds.first { it.id == 8L }.shares, 0.0001)
    }

    @Test
    fun aFundOffersOnlyItsOwnExchangeTargetsAndOthersAreRefused() = runBlocking {
        assertEquals(listOf(FundId(8)), funds.getFundExchangeOptions(7).map { it.fund.id })
        assertTrue(funds.getFundExchangeOptions(8).isEmpty())

        val vm = viewModel(7, 8)
        BuyTestEnv.awaitMain { vm.paysState.value != null }
        val events = mutableListOf<FundExchangeConfirmEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onMoneyChanged(3000.0)
        vm.onKeyboardStatusChanged(false)
        vm.onActionClicked()
        BuyTestEnv.awaitMain { events.any { it is FundExchangeConfirmEvent.ShowOtp } }
        val action = events.filterIsInstance<FundExchangeConfirmEvent.ShowOtp>().single().action
        // the same units sent back the other way: fund 8 offers no exchange
        val back = ru.zensabex.core.domain.model.otp.SecureAction.FundExchange(2.0, 8, action.targetAccount!!, 7, action.sourceAccount)
        assertTrue(runCatching { exchange(back, "sig") }.exceptionOrNull() is ApiError)
        assertEquals(40.0, products.funds.first { it.id == 8L }.shares, 0.0001)
    }
}
