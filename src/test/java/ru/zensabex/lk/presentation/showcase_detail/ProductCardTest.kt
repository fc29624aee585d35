package ru.zensabex.lk.presentation.showcase_detail

import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState
import ru.zensabex.lk.presentation.showcase_detail.bottom.faq.ShowcaseFaqFragment
import ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc.YieldCalculatorFragment
import ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc.YieldCalculatorViewModel
import ru.zensabex.lk.presentation.showcase_news.ShowcaseNewsFragment
import ru.zensabex.lk.presentation.showcase_news.ShowcaseNewsViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/**
 * A fund's card from its link: the yield calculator, the FAQ and the fund's news; the eurobond fund's card, its
 * calculator's profit in dollars; the first purchase's fund's card with its structure by asset type and issuer, and its
 * FAQ, loaded without an error. A card's view model is also built from the card's arguments alone.
 */
class ProductCardTest : AppTest() {
    /** The signed-in screen the last [cardLoaded] opened the card on. */
    private lateinit var auth: AuthActivity

    /** The card a link of the showcase opens, once its structure, issuers and FAQ have loaded. */
    private fun cardLoaded(link: String): ShowcaseDetailViewModel {
        auth = signIn(link)
        val vm = auth.showing<ShowcaseDetailFragment>().vm<ShowcaseDetailViewModel>()
        vm.errorState.observeForever { }
        vm.headerViewState.observeForever { }
        waitUntil(30_000) {
            vm.state.value?.first.orEmpty().map { it::class }.containsAll(listOf(
                ShowcaseDetailBlockState.CategoriesState::class, ShowcaseDetailBlockState.IssuersState::class, ShowcaseDetailBlockState.FaqState::class))
        }
        assertEquals(emptySet<Any>(), vm.errorState.value)
        return vm
    }

    @Test
    fun theEurobondFundsCardOpensFromItsLink() {
        val vm = cardLoaded("ru.zensabex.lk://showcase?pid=106")
        assertEquals("Фонд еврооблигаций", vm.headerViewState.value!!.ads.displayName)

        // its yield calculator shows the profit ("+… · ") in the fund's dollars
        waitUntil { vm.state.value!!.first.any { it is ShowcaseDetailBlockState.CalculatorState } }
        vm.onCalculatorClick()
        val calculator = auth.showing<YieldCalculatorFragment>()
        fun profit() = calculator.requireView().texts().singleOrNull { it.startsWith("+") && it.endsWith(" · ") }
        waitUntil { profit() != null }
        assertEquals("$", profit()!!.removeSuffix(" · ").takeLast(1))
    }

    @Test
    fun theFirstPurchasesFundsCardShowsItsStructureAndIssuers() {
        val issuers = cardLoaded("ru.zensabex.lk://showcase?pid=9035").state.value!!.first.filterIsInstance<ShowcaseDetailBlockState.IssuersState>().single()
        assertEquals(listOf("ОФЗ 26238"), issuers.issuers.map { it.name })
    }

    @Test
    fun theBondFundsCardCalculatesItsYieldAndShowsItsFaqAndNews() {
        val auth = signIn("ru.zensabex.lk://showcase?pid=101")
        val card = auth.showing<ShowcaseDetailFragment>()
        val vm = card.vm<ShowcaseDetailViewModel>()
        // the card shows its FAQ and the yield calculator, whose block the remote config lists
        waitUntil(30_000) { vm.state.value?.first.orEmpty().map { it::class }.containsAll(listOf(ShowcaseDetailBlockState.FaqState::class, ShowcaseDetailBlockState.CalculatorState::class)) }
        val faq = vm.state.value!!.first.filterIsInstance<ShowcaseDetailBlockState.FaqState>().single()
        assertEquals(listOf("Какие комиссии?", "Как продать паи?"), faq.faq.map { it.title })
        auth.saveScreen("product-card")

        vm.onCalculatorClick()
        val calculator = auth.showing<YieldCalculatorFragment>().vm<YieldCalculatorViewModel>()
        waitUntil { calculator.viewState.value != null }
        // it starts at the fund's recommended 100 000 ₽ for 36 months; then 200 000 ₽ for 5 years at the fund's 12.5%
        val start = calculator.viewState.value!!
        assertEquals(100_000L to 3L, start.moneyList[start.currentSumIndex] to start.yearsList[start.currentYearsIndex])
        calculator.onAmountChange(calculator.viewState.value!!.moneyList.indexOf(200_000L))
        calculator.onMonthlyAmountChange(calculator.viewState.value!!.monthList.indexOf(0L))
        calculator.onYearsChange(calculator.viewState.value!!.yearsList.indexOf(5L))
        assertEquals(325_000.0, calculator.viewState.value!!.finalSum.amount, 0.001)
        auth.onBackPressedDispatcher.onBackPressed()

        vm.onFaqClicked(faq.faq)
        auth.showing<ShowcaseFaqFragment>()
        auth.saveScreen("product-card-faq")
        auth.onBackPressedDispatcher.onBackPressed()

        vm.onNewsClicked(faq.type)
        val news = auth.showing<ShowcaseNewsFragment>().vm<ShowcaseNewsViewModel>()
        waitUntil { news.viewState.value?.showLoading == false }
        assertEquals(listOf("Рынок облигаций: итоги недели", "Отчёт фонда за февраль"), news.viewState.value!!.allNews.map { it.name })
    }

    @Test
    fun aCardsViewModelIsBuiltFromItsArgumentsWhenNoCreatorIsGiven() {
        val auth = signIn("ru.zensabex.lk://showcase?pid=106")
        val screen = auth.showing<ShowcaseDetailFragment>()
        // a new fragment with the card's arguments gets its own view model from the provider
        val host = Fragment().apply { arguments = screen.requireArguments() }
        auth.supportFragmentManager.beginTransaction().add(host, null).commitNow()
        val header = (ShowcaseDetailViewModelProvider(null, host)() as ShowcaseDetailViewModel).headerViewState
        header.observeForever { }
        waitUntil(30_000) { header.value != null }
        assertEquals(106L, header.value!!.ads.id.id)
    }
}
