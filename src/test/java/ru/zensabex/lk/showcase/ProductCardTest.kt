package ru.zensabex.lk.showcase

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.horizon.SelectHorizonViewEvent
import ru.zensabex.lk.presentation.horizon.SelectHorizonViewModel
import ru.zensabex.lk.presentation.idu.IduDetailViewEvent
import ru.zensabex.lk.presentation.idu.IduDetailViewModel
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.product_manager.ProductManagerArgs
import ru.zensabex.lk.presentation.product_manager.ProductManagerViewModel
import ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc.YieldCalculatorViewModel

/** Jobs 33 to 36: a fund's card with its FAQ, yield calculator and manager, the IDU offer and the investment horizons, in the app's Koin set-up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class ProductCardTest {
    private val env = AuthFlowEnv()
    private val bonds = ProductId.fund(FundId(7))

    @Before
    fun signIn() {
        env.signIn()
    }

    @After
    fun tearDown() = env.stop()

    @Test
    fun theCalculatorStartsFromTheRecommendedAmountAndPeriodAndFollowsTheSliders() {
        val faq = runBlocking { get<AdsRepository>(AdsRepository::class.java).getFullAdsProduct(bonds) }.faq
        assertEquals(listOf("Какие комиссии?", "Как продать паи?"), faq.map { it.title })

        val vm = YieldCalculatorViewModel(bonds)
        vm.viewState.observeForever {}
        env.awaitUntil { vm.viewState.value != null }
        val start = vm.viewState.value!!
        // 100 000 ₽ and 5 000 ₽ a month for the recommended 3 years at the fund's 12.5%
        assertEquals(100000L to 5000L, start.moneyList[start.currentSumIndex] to start.monthList[start.currentMonthSumIndex])
        assertEquals(3L, start.yearsList[start.currentYearsIndex])
        assertEquals(352187.5 to 72187.5, start.finalSum.amount to start.finRes.amount)

        vm.onYearsChange(4)
        val later = vm.viewState.value!!
        assertEquals(557812.5 to 157812.5, later.finalSum.amount to later.finRes.amount)
    }

    @Test
    fun theManagerScreenShowsTheFundsManagerAndHisProducts() {
        val vm = ProductManagerViewModel(ProductManagerArgs.AdsProduct(bonds))
        vm.viewState.observeForever {}
        env.awaitUntil { vm.viewState.value != null }
        val state = vm.viewState.value!!
        assertEquals("Петров Пётр", state.manager.name)
        assertEquals(listOf("Фонд облигаций"), state.products.map { it.displayName })
        // the client holds the fund, so the screen marks it bought
        assertTrue(bonds in state.activeProducts)
    }

    @Test
    fun theIduOfferShowsItsConditionsAndLeadsToItsFinalScreen() {
        val vm = IduDetailViewModel()
        val events = mutableListOf<IduDetailViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever {}
        env.awaitUntil { vm.viewState.value != null }
        assertEquals("Индивидуальное доверительное управление", vm.viewState.value!!.name)
        assertEquals("Сумма от 10 000 000 ₽", vm.viewState.value!!.conditions.first())

        vm.onActionClick()
        env.awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(IduDetailViewEvent.ShowFinal), events)
    }

    @Test
    fun aHorizonProductOffersItsThreeHorizonsAndPaysForTheChosenOne() {
        val vm = SelectHorizonViewModel(ProductId.strategy(StrategyId(15)))
        val events = mutableListOf<SelectHorizonViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever {}
        env.awaitUntil { vm.viewState.value != null }
        assertEquals(listOf(HorizonPeriod.P5Y to 11.0, HorizonPeriod.P10Y to 13.5, HorizonPeriod.P15Y to 15.2),
            vm.viewState.value!!.horizons.map { it.period to it.yieldValue })
        assertEquals(HorizonPeriod.P5Y, vm.viewState.value!!.selectedHorizon.period)

        vm.onHorizonSelect(HorizonPeriod.P10Y)
        vm.navigateToPayment()
        env.awaitUntil { events.isNotEmpty() }
        assertEquals(HorizonPeriod.P10Y, (events.single() as SelectHorizonViewEvent.NavigateToPayment).period)
    }
}
