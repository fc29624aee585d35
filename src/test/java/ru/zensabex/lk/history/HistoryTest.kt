/*
 * Runs the history tab against the stub server: the unfiltered list of operation ids, one
 * operation's documents, and three filter passes. Each pass starts from a cleared filter, so their
 * settings never add up. The filter helper opens the filter from the list, clears it, applies the
 * caller's settings and waits until the tab is back on the list with exactly the expected ids, in
 * order. A second test opens a repo deal's details and checks that they show no quantity row and
 * no null text.
 */
package ru.zensabex.lk.history

import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.composeNodes
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.presentation.common.HistoryState
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsFragment
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsViewModel
import ru.zensabex.lk.history.presentation.filter.HistoryFilterFragment
import ru.zensabex.lk.history.presentation.filter.HistoryFilterViewModel
import ru.zensabex.lk.history.presentation.main.HistoryMainFragment
import ru.zensabex.lk.history.presentation.main.HistoryMainViewModel
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.ui.compose.components.bars.NavigationState

/**
 * The history tab lists the client's operations of the last 90 days of reports; one opens with its
 * documents; the filter narrows the list by product, by period and type, and to nothing.
 */
class HistoryTest : AppTest() {
    /**
     * Null unless the list is in its Show state and not loading, so waits on it skip loading
     * frames.
     */
    private fun HistoryMainViewModel.shown() = (viewState.value?.historyState as? HistoryState.Show)?.takeUnless { it.loading }

    /**
     * The shown items' ids in list order; an item without an id throws.
     */
    private fun HistoryMainViewModel.ids() = shown()?.fullItems?.map { it.id!!.value }

    /** Opens the filter from the list, sets it and applies it; the list then shows [expected]. */
    private fun AuthActivity.filter(history: HistoryMainViewModel, expected: List<Long>, set: HistoryFilterViewModel.() -> Unit) {
        history.onFilterClicked()
        val filter = showing<HistoryFilterFragment>().vm<HistoryFilterViewModel>()
        waitUntil(30_000) { filter.viewState.value != null }
        // the clear has come back: the filter shows its defaults anew (even where none was changed), the list behind it loaded
        val set = filter.viewState.value
        filter.onClearClicked()
        // The !== check needs a new state object, so the state shown before the clear cannot pass
        // for the cleared one.
        waitUntil { filter.viewState.value!!.let { it !== set && it.selectedTypes.isEmpty() && it.selectedProducts.isEmpty() } && history.shown() != null }
        filter.set()
        filter.onApplyClicked(this)
        // List equality also checks the order of the ids.
        waitUntil(30_000) { tabScreen() is HistoryMainFragment && history.ids() == expected }
    }

    @Test
    fun theListOpensAnOperationsDocumentsAndTheFilterNarrowsItByProductTypeAndPeriod() {
        val auth = signIn()
        val history = auth.run { tab(NavigationState.HISTORY); showing<HistoryMainFragment>() }.vm<HistoryMainViewModel>()
        waitUntil(30_000) { history.shown() != null }
        assertEquals(listOf(1002L, 1001L, 1004L, 1003L, 1005L, 1006L), history.ids())

        history.onHistoryClicked(history.shown()!!.fullItems.single { it.id!!.value == 1003L })
        val details = auth.showing<PortfolioHistoryDetailsFragment>().vm<PortfolioHistoryDetailsViewModel>()
        // Null and empty documents both count as not yet loaded.
        waitUntil(30_000) { !details.viewState.value?.documents.isNullOrEmpty() }
        assertEquals(listOf("Заявка на приобретение паёв", "Отчёт о приобретении"), details.viewState.value!!.documents!!.map { it.name })
        auth.saveScreen("history-details")
        // Back to the list, which is where the filter helper opens its filter from.
        auth.onBackPressedDispatcher.onBackPressed()

        auth.filter(history, listOf(1003L)) {
            onProductClicked(viewState.value!!.top3Products.single { it.specProductId == SpecProductId.fund(FundId(7)) })
        }
        // 1009 is not among the six unfiltered operations; it appears only once the custom period
        // reaches beyond what the unfiltered list covers.
        auth.filter(history, listOf(1001L, 1003L, 1009L)) {
            onCustomPeriodSelected(DatePeriod(LocalDate(2024, 6, 1), LocalDate(2026, 3, 2)))
            onTypeSelected(HistoryTypes.INPUT)
        }
        // Fund 8 with the INPUT type matches no operation, which leaves the empty list.
        auth.filter(history, emptyList()) {
            onProductClicked(viewState.value!!.top3Products.single { it.specProductId == SpecProductId.fund(FundId(8)) })
            onTypeSelected(HistoryTypes.INPUT)
        }
        auth.saveScreen("history-empty")
    }

    @Test
    fun aRepoDealsDetailsLeaveOutTheQuantityItHasNot() {
        val auth = signIn()
        val history = auth.run { tab(NavigationState.HISTORY); showing<HistoryMainFragment>() }.vm<HistoryMainViewModel>()
        waitUntil(30_000) { history.shown() != null }
        history.onHistoryClicked(history.shown()!!.fullItems.single { it.id!!.value == 1006L })
        val details = auth.showing<PortfolioHistoryDetailsFragment>().requireView()
        // The label's appearance shows that the details have been rendered before their texts are
        // collected.
        waitUntil(30_000) { details.composeNodes().any { "Дата операции" in it.texts } }
        val shown = details.composeNodes().flatMap { it.texts }
        // Neither a literal null nor a Количество label may appear among the shown texts.
        assertTrue(shown.none { "null" in it || it == "Количество" })
    }
}
