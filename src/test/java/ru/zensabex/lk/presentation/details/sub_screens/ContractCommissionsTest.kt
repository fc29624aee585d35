package ru.zensabex.lk.presentation.details.sub_screens

import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio.createDefaultFilter
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl
import ru.zensabex.lk.data.repository.FilterRepositoryImpl
import ru.zensabex.lk.data.repository.HistoryRepositoryImpl
import ru.zensabex.lk.data.store.ProductChartValueStoreImpl
import ru.zensabex.lk.domain.interactor.product.GetProductCommissionsInteractor
import ru.zensabex.lk.domain.interactor.product.GetShortProductInteractor
import ru.zensabex.lk.domain.model.main.FeeType
import stubs.server.dashboard.DashboardPart
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 44: a DU contract's fee charges, month by month, under the contract's own heading, each leading to its detail. */
@RunWith(RobolectricTestRunner::class)
class ContractCommissionsTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(DashboardPart(products), OwnedProductsPart(products), products))

    @After
    fun tearDown() = env.close()

    @Test
    fun theChargesOfThePeriodAreGroupedByMonthAndOpenTheirDetail() {
        val filter = FilterRepositoryImpl().apply { saveFilter(createDefaultFilter(UserPeriod(LocalDate(2025, 1, 10), LocalDate(2026, 12, 15), false))) }
        val dashboard = DashboardRepositoryImpl(env.converter, SimpleStoreImpl(), env.api(DashboardApi::class.java), InMemoryCallCacheStorage, ProductChartValueStoreImpl())
        val vm = ProductCommissionViewModel(ProductCommissionArgs(301),
            GetProductCommissionsInteractor(filter, HistoryRepositoryImpl(env.converter, env.api(Api::class.java), SimpleStoreImpl()), SettingsTestKit.toggler()),
            GetShortProductInteractor(dashboard))
        val events = mutableListOf<ProductCommissionViewEvent>()
        vm.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { vm.viewState.value != null }

        val state = vm.viewState.value!!
        assertEquals("Сбалансированная стратегия", state.product.displayName)
        // the management fee at its 300 minimum in November, the success fee of 3 000 at the end of 2025
        assertEquals(listOf(LocalDate(2026, 11, 1) to 300.0, LocalDate(2025, 12, 1) to 3000.0), state.list.map { it.month to it.monthSum.amount })
        assertEquals(false, state.isShowDetail)

        vm.onCommissionDetailClick(state.list.first().operations.single())
        BuyTestEnv.awaitMain { events.isNotEmpty() }
        val detail = events.single() as ProductCommissionViewEvent.ShowCommissionDetail
        assertEquals(Triple(ContractId(301), 9001L, FeeType.MFEE), Triple(detail.contractId, detail.spectreId.value, detail.feeType))
    }
}
