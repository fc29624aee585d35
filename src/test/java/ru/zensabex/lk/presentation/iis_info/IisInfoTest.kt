package ru.zensabex.lk.presentation.iis_info

import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.ContractApi
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.ClientContractsRepositoryImpl
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl
import ru.zensabex.lk.data.store.DeductionStoreImpl
import ru.zensabex.lk.data.store.ProductChartValueStoreImpl
import stubs.server.answering
import stubs.server.dashboard.DashboardPart
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 46: the new-IIS information offers to top up the client's old IIS, which opens that contract's details. */
@RunWith(RobolectricTestRunner::class)
class IisInfoTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(DashboardPart(products), OwnedProductsPart(products), products))

    @After
    fun tearDown() = env.close()

    @Test
    fun theOldIisIsFoundInThePortfolioAndItsDetailsOpen() {
        val period = answering<SpecialConfigRepository>("getUserPeriod" to { UserPeriod(LocalDate(2025, 1, 10), LocalDate(2026, 12, 15), false) })
        val dashboard = DashboardRepositoryImpl(env.converter, SimpleStoreImpl(), env.api(DashboardApi::class.java), InMemoryCallCacheStorage, ProductChartValueStoreImpl())
        val contracts = ClientContractsRepositoryImpl(env.converter, env.api(Api::class.java), InMemoryCallCacheStorage,
            BuyTestEnv.MemoryStore(), env.api(ContractApi::class.java), DeductionStoreImpl())
        val vm = IisInfoViewModel(true, GetDayDashboardInteractor(period, dashboard), contracts, answering())
        val events = mutableListOf<IisInfoViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever { }
        BuyTestEnv.awaitMain { vm.viewState.value != null }
        assertEquals(ContractId(302), vm.viewState.value!!.product!!.id)

        vm.onReplenishIisClick()
        BuyTestEnv.awaitMain { events.isNotEmpty() }
        assertEquals(SpecProductId.contract(ContractId(302)), (events.single() as IisInfoViewEvent.ShowProductDetail).args.id)
    }
}
