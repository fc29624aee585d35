package ru.zensabex.lk.history

import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.WithdrawalType
import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.portfolio.createDefaultFilter
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.history.di.HistoryFilterFactory
import ru.zensabex.lk.history.domain.interactor.GetHistoryInteractor
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.presentation.common.HistoryState
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsArgs
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsViewModel
import ru.zensabex.lk.history.presentation.filter.HistoryFilterArgs
import ru.zensabex.lk.history.presentation.filter.HistoryFilterViewEvent
import ru.zensabex.lk.history.presentation.filter.HistoryFilterViewModel
import ru.zensabex.lk.history.presentation.main.HistoryMainEvents
import ru.zensabex.lk.history.presentation.main.HistoryMainViewModel
import ru.zensabex.lk.history.presentation.main.field.HistoryAdapter
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository
import stubs.server.history.HistoryPart
import stubs.server.products.ProductsPart

/** Job 57: the client's operations, seeded and done through other jobs, listed, filtered and opened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class HistoryOperationsTest {
    private val products = ProductsPart()
    private val env = AuthFlowEnv(first = listOf(products, HistoryPart(products))).also { it.signIn() }
    private val today = LocalDate.now()

    init {
        // the client's whole period, as the special config read at login gives it
        KoinJavaComponent.get<FilterRepository>(FilterRepository::class.java)
            .saveFilter(createDefaultFilter(UserPeriod(LocalDate(2024, 1, 1), today, false)))
    }

    @After
    fun tearDown() = env.stop()

    private fun HistoryMainViewModel.shown() = (viewState.value!!.historyState as? HistoryState.Show)?.takeUnless { it.loading }

    private fun ids(list: List<PortfolioHistory>) = list.map { it.id!!.value }

    @Test
    fun aWithdrawalShowsFirstAndAFilterNarrowsTheListToAFundPurchaseWhoseDocumentsOpen() {
        val payout = SaleDestination("1", "40817810800001234567", "044525593", "Северный банк", "30101810200000000593", "Иванов Иван")
        val contract = ShortClientProduct(ProductId.strategy(StrategyId(11)), SpecProductId.contract(ContractId(301)),
            EnlargedType.DuUsual(true, null), "Стратегия облигаций", null)
        runBlocking {
            KoinJavaComponent.get<SaleRepository>(SaleRepository::class.java)
                .saleContract(payout, ContractSource(contract, Money(40000.0), WithdrawalType.PART, 3, "Нужны деньги", null, null), "sig")
        }

        val main = HistoryMainViewModel()
        val mainEvents = mutableListOf<HistoryMainEvents>().also { l -> main.viewEvents.observeForever { l += it } }
        env.awaitUntil { main.shown() != null }
        val withdrawal = main.shown()!!.fullItems.first() as PortfolioHistory.ContractOperation
        assertEquals(today, withdrawal.date)
        assertEquals(40000.0, withdrawal.value!!.amount, 0.001)
        assertEquals("ДУ-301", withdrawal.contractNumber)

        val filter = HistoryFilterViewModel(HistoryFilterArgs.Main)
        val filterEvents = mutableListOf<HistoryFilterViewEvent>().also { l -> filter.viewEvents.observeForever { l += it } }
        filter.refresh()
        env.awaitUntil { filter.viewState.value != null }
        filter.onCustomPeriodSelected(DatePeriod(LocalDate(2025, 1, 1), LocalDate(2026, 2, 28)))
        filter.onTypeSelected(HistoryTypes.INPUT)
        filter.onApplyClicked(env.app)
        env.awaitUntil { filterEvents.isNotEmpty() && main.shown()?.fullItems?.size == 1 }
        assertEquals(HistoryFilterViewEvent.NavigateBack, filterEvents.single())

        main.onHistoryClicked(main.shown()!!.fullItems.single())
        env.awaitUntil { mainEvents.isNotEmpty() }
        val opened = mainEvents.single() as HistoryMainEvents.ShowHistoryDetails
        assertEquals(listOf(1003L), ids(listOf(opened.history)))
        val details = PortfolioHistoryDetailsViewModel(PortfolioHistoryDetailsArgs(opened.history, opened.hasProNotice))
        env.awaitUntil { !details.viewState.value!!.documents.isNullOrEmpty() }
        assertEquals(listOf("Заявка на приобретение паёв", "Отчёт о приобретении"), details.viewState.value!!.documents!!.map { it.name })
    }

    @Test
    fun productsAndTypesCombinePeriodBoundsHoldAndNothingMatchedIsAnEmptyLastPage() = runBlocking {
        val base = KoinJavaComponent.get<HistoryFilterFactory>(HistoryFilterFactory::class.java).getHistoryFilterRepository(null).getFilter()
        val history = KoinJavaComponent.get<GetHistoryInteractor>(GetHistoryInteractor::class.java)
        fun find(types: Set<HistoryTypes>, vararg products: SpecProductId, from: LocalDate = LocalDate(2024, 1, 1), to: LocalDate = today) =
            runBlocking { history(base.copy(selectedTypes = types, selectedProducts = products.toSet(), selectedPeriod = DatePeriod(from, to)), 50, 1) }
        val stocks = SpecProductId.contract(ContractId(302))

        assertEquals(listOf(1005L), ids(find(setOf(HistoryTypes.OPERATION), stocks).operations))
        assertEquals(listOf(1006L), ids(find(setOf(HistoryTypes.REPO), stocks).operations))
        assertEquals(listOf(1005L, 1006L, 1008L), ids(find(setOf(HistoryTypes.OPERATION, HistoryTypes.REPO, HistoryTypes.CONVERSION), stocks).operations))
        assertEquals(listOf(1007L), ids(find(setOf(HistoryTypes.REQUESTS)).operations))
        // both ends of the period are inside it
        val day = LocalDate(2026, 2, 27)
        assertEquals(listOf(1004L, 1003L), ids(find(emptySet(), from = day, to = day).operations))

        val none = find(setOf(HistoryTypes.INPUT), SpecProductId.fund(FundId(8)))
        assertTrue(none.operations.isEmpty())
        assertTrue(none.isLast)
    }

    @Test
    fun pagesFollowOneAnotherAndEachNewDateInTheListGetsAHeader() = runBlocking {
        val base = KoinJavaComponent.get<HistoryFilterFactory>(HistoryFilterFactory::class.java).getHistoryFilterRepository(null).getFilter()
            .copy(selectedPeriod = DatePeriod(LocalDate(2024, 1, 1), LocalDate(2026, 3, 31)))
        val history = KoinJavaComponent.get<GetHistoryInteractor>(GetHistoryInteractor::class.java)
        val pages = (1..3).map { history(base, 4, it) }

        assertEquals(listOf(false, false, true), pages.map { it.isLast })
        val all = pages.flatMap { it.operations }
        assertEquals(listOf(1002L, 1001L, 1004L, 1003L, 1005L, 1006L, 1007L, 1008L, 1009L), ids(all))
        // 9 operations on 7 days: one header per day, the two shared days grouped under theirs
        val adapter = HistoryAdapter()
        adapter.setData(all)
        assertEquals(9 + 7, adapter.itemCount)
    }
}
