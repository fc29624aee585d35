package ru.zensabex.lk.presentation.details

import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.feature.dividend_calendar.data.network.DividendCalendarApi
import ru.zensabex.feature.dividend_calendar.data.network.repository.DividendCalendarRepositoryImpl
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ProductDetailsAnalyticsFlow
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl
import ru.zensabex.lk.data.store.ProductChartValueStoreImpl
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientCashFlowInteractor
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductDetailsInteractorV3
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.product.GetAssetsInteractor
import ru.zensabex.lk.navigation.args.PositionFundDetailsArgs
import ru.zensabex.lk.position.data.network.ClientProductApi
import ru.zensabex.lk.position.data.repository.ClientContractPositionsRepositoryImpl
import ru.zensabex.lk.data.repository.FilterRepositoryImpl
import ru.zensabex.core.domain.model.portfolio.createDefaultFilter
import ru.zensabex.lk.position.data.repository.FundsPositionRepositoryImpl
import ru.zensabex.lk.position.domain.interactor.GetFundPositionInteractor
import ru.zensabex.lk.presentation.details.submodels.ClientProductDetailsViewModelV3
import stubs.server.answering
import stubs.server.calendar.CalendarPart
import stubs.server.dashboard.DashboardPart
import stubs.server.history.HistoryPart
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 43: an owned product's details: a DU contract with its assets by class; a fund with what it holds, the client's position in it, and the way on to that position. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class FundDetailsTest {
    init {
        // the crm event sender runs on the application's scope
        AppMain.context = RuntimeEnvironment.getApplication()
    }

    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(OwnedProductsPart(products), products, CalendarPart(), DashboardPart(products), HistoryPart(products)))
    private val dashboard = DashboardRepositoryImpl(env.converter, SimpleStoreImpl(), env.api(DashboardApi::class.java), InMemoryCallCacheStorage, ProductChartValueStoreImpl())
    private val period = answering<ru.zensabex.core.domain.repository.SpecialConfigRepository>(
        "getUserPeriod" to { UserPeriod(LocalDate(2025, 1, 10), LocalDate(2026, 12, 15), false) })
    private val transport = SettingsTestKit.Transport()

    @After
    fun tearDown() = env.close()

    private fun viewModel(id: SpecProductId) =
        ClientProductDetailsViewModelV3(
            id,
            GetClientProductDetailsInteractorV3(
                period, dashboard, SettingsTestKit.toggler(), GetClientCashFlowInteractor(dashboard),
                DividendCalendarRepositoryImpl(env.converter, env.api(DividendCalendarApi::class.java), SimpleStoreImpl()),
                GetFundPositionInteractor(dashboard, FundsPositionRepositoryImpl(env.converter, env.api(ClientProductApi::class.java), SimpleStoreImpl()), period),
                GetAssetsInteractor(FilterRepositoryImpl().apply { saveFilter(createDefaultFilter(UserPeriod(LocalDate(2025, 1, 10), LocalDate(2026, 12, 15), false))) },
                    ClientContractPositionsRepositoryImpl(env.converter, env.api(ClientProductApi::class.java), SimpleStoreImpl()), dashboard),
            ),
            ProductDetailsAnalyticsFlow(transport, Analytics(transport, SilentSendCrmEventInteractor(answering()), BuyAnalyticsFlow(transport, AnalyticIdsProvider(transport)))),
        )

    @Test
    fun aDuContractShowsItsAssetsByClass() {
        val vm = viewModel(SpecProductId.contract(ContractId(301)))
        BuyTestEnv.awaitMain { vm.detailsViewState.value != null }
        val details = vm.detailsViewState.value!!
        assertEquals("Сбалансированная стратегия", details.shortClientProduct.displayName)
        assertFalse(details.showFundPosition)
        assertEquals(listOf("Облигации"), details.duPositions!!.assetClassGroups.map { it.assetClass.name })
    }

    @Test
    fun aFundShowsItsHoldingsAndLeadsToTheClientsPosition() {
        val vm = viewModel(SpecProductId.fund(FundId(7)))
        val events = mutableListOf<ProductDetailViewEventV3.DetailsEvent>()
        vm.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { vm.detailsViewState.value != null }

        val details = vm.detailsViewState.value!!
        assertEquals("Фонд облигаций", details.shortClientProduct.displayName)
        assertEquals(listOf("Облигации", "Денежные средства"), details.structure.map { it.type })
        assertTrue(details.showFundPosition)
        assertFalse(details.showDividends)

        vm.processAction(ClientProductDetailViewActionV3.DetailsAction.OnPositionClicked)
        BuyTestEnv.awaitMain { events.isNotEmpty() }
        val next = (events.single() as ProductDetailViewEventV3.DetailsEvent.ShowFundPosition).args
        assertEquals(7L, (next as PositionFundDetailsArgs.NewFundDetailsArgs).fundId)
    }
}
