package ru.zensabex.lk.sell_product.presentation.fund

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.WithdrawalType
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl
import ru.zensabex.lk.data.store.ProductChartValueStoreImpl
import ru.zensabex.lk.navigation.args.SellFundArgs
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow
import ru.zensabex.lk.sell_product.data.network.SellProductApi
import ru.zensabex.lk.sell_product.data.repository.SellFundRepositoryImpl
import ru.zensabex.lk.sell_product.domain.interactor.GetFundSaleDataInteractor
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 49, the sale screen's rules: a typed sum becomes whole units, and only units held under a year bear the agent's fee. */
@RunWith(RobolectricTestRunner::class)
class SellFundUnitsTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(OwnedProductsPart(products), products))
    private val dashboard = DashboardRepositoryImpl(env.converter, SimpleStoreImpl(), env.api(DashboardApi::class.java), InMemoryCallCacheStorage, ProductChartValueStoreImpl())
    private val sales = SellFundRepositoryImpl(env.converter, env.api(SellProductApi::class.java), SimpleStoreImpl())

    @After
    fun tearDown() = env.close()

    @Test
    fun aTypedSumIsRoundedDownToWholeUnitsAndYoungUnitsBearTheFee() {
        val vm = SellFundViewModel(SellFundArgs(7, "Нужны деньги"), BuyTestEnv.NoLog, GetFundSaleDataInteractor(dashboard, sales),
            dashboard, sales, ProductSaleFlow(SettingsTestKit.Transport()))
        val events = mutableListOf<SellFundViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.inputViewState.observeForever { }
        BuyTestEnv.awaitMain { vm.inputViewState.value != null }
        // selling everything: 13% of the 10 750 gained
        assertEquals(1397.5, vm.inputViewState.value!!.ndfl.amount, 0.001)

        // 10 000 at 1 500 a unit: 6 or 7 whole units are offered, and closing the keyboard takes 6
        vm.onKeyboardStatusChanged(true)
        vm.onAmountChange(10000.0)
        assertEquals(6.0 to 7.0, vm.inputViewState.value!!.leftHint!!.count to vm.inputViewState.value!!.rightHint!!.count)
        vm.onKeyboardStatusChanged(false)
        BuyTestEnv.awaitMain { vm.inputViewState.value!!.ndfl.amount < 1397.5 }
        val six = vm.inputViewState.value!!
        // the oldest units go first; they were bought at 110 000 for 80.5, so 13% of the gain is due
        assertEquals(Triple(6.0, 9000.0, 0.0), Triple(six.selectedPiesCount, six.selectedSellMoney.amount, six.commissionMoney.amount))
        assertEquals(104.16, six.ndfl.amount, 0.001)

        // 100 units reach 19.5 of those bought this June, which bear 1% of their value
        vm.onKeyboardStatusChanged(true)
        vm.onAmountChange(151000.0)
        vm.onKeyboardStatusChanged(false)
        BuyTestEnv.awaitMain { vm.inputViewState.value!!.commissionMoney.amount > 0 }
        assertEquals(100.0 to 292.5, vm.inputViewState.value!!.let { it.selectedPiesCount to it.commissionMoney.amount })

        vm.onContinueClicked()
        BuyTestEnv.awaitMain { events.any { it is SellFundViewEvent.ShowNext } }
        val sale = events.filterIsInstance<SellFundViewEvent.ShowNext>().single().args
        assertEquals(WithdrawalType.PART, sale.saleConditions.type)
    }
}
