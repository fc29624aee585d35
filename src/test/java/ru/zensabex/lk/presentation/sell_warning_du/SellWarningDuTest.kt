package ru.zensabex.lk.presentation.sell_warning_du

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.analytics.flow.SellWarningAnalyticsFlow
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl
import ru.zensabex.lk.data.repository.SellWarningRepositoryImpl
import ru.zensabex.lk.data.store.ProductChartValueStoreImpl
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 48, the DU consultation: a client without a manager asks once to talk a sale over; then the warning only offers to keep the contract. */
@RunWith(RobolectricTestRunner::class)
class SellWarningDuTest {
    private val products = ProductsPart()
    private val owned = OwnedProductsPart(products)
    private val env = BuyTestEnv(listOf(owned, products))
    private val api = env.api(DashboardApi::class.java)
    private val dashboard = DashboardRepositoryImpl(env.converter, SimpleStoreImpl(), api, InMemoryCallCacheStorage, ProductChartValueStoreImpl())
    private val noManager = InvestManager(null, null, null, null, null, null, null, null, false, false, false, false, null, null, null)

    private fun consult(): SellWarningViewEvent {
        val params = runBlocking { SellWarningRepositoryImpl(api, env.converter).getSellWarningParams(301, 11) }
        val vm = SellWarningViewModel(SellWarningArgs(params, noManager, SpecProductId.contract(ContractId(301))),
            SellWarningAnalyticsFlow(SettingsTestKit.Transport()), dashboard)
        val events = mutableListOf<SellWarningViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.action(SellWarningViewAction.OnConsultClick)
        BuyTestEnv.awaitMain { events.isNotEmpty() }
        return events.single()
    }

    @After
    fun tearDown() = env.close()

    @Test
    fun aConsultationIsAskedForOnceAndThenTheContractIsKept() {
        assertEquals(SellWarningViewEvent.ShowRequestConsultationSuccess, consult())
        assertEquals(listOf(301L), owned.consultations)

        assertEquals(SellWarningViewEvent.CancelSell, consult())
        assertEquals(listOf(301L), owned.consultations)
    }
}
