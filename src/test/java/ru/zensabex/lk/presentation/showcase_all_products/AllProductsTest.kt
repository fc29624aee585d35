/*
 * Opens all products from the showcase tab and checks the names shown after each step: the default
 * order, the quick PIF type, the filter screen's DU type, and then sorting by amount, lowest
 * first. The quick type stays in effect after the filter screen is applied. After DU, the list
 * holds the three funds and the DU products but not the IIS one. Every check reads the filtered
 * list of the Show state through a local helper.
 */
package ru.zensabex.lk.presentation.showcase_all_products

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.SortingName
import ru.zensabex.core.domain.model.showcase.SortingType
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.showcase.ClientShowcaseFragment
import ru.zensabex.lk.presentation.showcase.viewmodel.ShowcaseViewModel
import ru.zensabex.lk.presentation.showcase_filter.ShowcaseFilterFragment
import ru.zensabex.lk.presentation.showcase_filter.ShowcaseFilterViewModel
import ru.zensabex.lk.presentation.showcase_sorting.ShowcaseSortingBottomSheet
import ru.zensabex.lk.presentation.showcase_sorting.ShowcaseSortingViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.ui.compose.components.bars.NavigationState

/** All products from the showcase tab, narrowed by the quick type filter and the filter screen, and sorted. */
class AllProductsTest : AppTest() {
    @Test
    fun allProductsAreFilteredAndSorted() {
        val auth = signIn()
        auth.tab(NavigationState.SHOWCASE)
        auth.showing<ClientShowcaseFragment>().vm<ShowcaseViewModel>().onAllProductsClick()
        val all = auth.showing<ClientShowcaseAllProductsFragment>().vm<ShowcaseAllProductsViewModel>()
        // The helper casts to Show and would throw while the list is still loading, so the test
        // waits for that state first.
        waitUntil(30_000) { all.viewState.value is ShowcaseAllProductsState.Show }
        fun shown() = (all.viewState.value as ShowcaseAllProductsState.Show).filtered.map { it.displayName }
        // by yield, highest first; an IIS counts with its 13 points
        assertEquals(listOf("Фонд акций", "Дивидендная", "ИИС Консервативный", "Стратегия роста", "Мой капитал", "Фонд облигаций", "Фонд первых инвестиций"), shown())

        // The quick filter takes effect without a wait. The three funds keep their order by yield.
        all.onQuickTypeClick(AdsFilterProductType.PIF)
        assertEquals(listOf("Фонд акций", "Фонд облигаций", "Фонд первых инвестиций"), shown())

        all.onFilterClick()
        val filter = auth.showing<ShowcaseFilterFragment>().vm<ShowcaseFilterViewModel>()
        filter.onTypeSelect(AdsFilterProductType.DU)
        filter.onFilterApply()
        // Applying the filter closes its screen. The list is read only once the products screen is
        // resumed again.
        waitUntil { auth.showing<ClientShowcaseAllProductsFragment>().isResumed }
        assertEquals(listOf("Фонд акций", "Дивидендная", "Стратегия роста", "Мой капитал", "Фонд облигаций", "Фонд первых инвестиций"), shown())

        all.onSortingClick()
        val sorting = auth.showing<ShowcaseSortingBottomSheet>().vm<ShowcaseSortingViewModel>()
        // Sorting items pair a name with a direction, and the test picks the one with AMOUNT and
        // ASCENDING.
        sorting.onItemClick(sorting.viewState.value!!.items.first { it.item == SortingName.AMOUNT && it.type == SortingType.ASCENDING })
        // The wait is on the sorting held in the filter state, so the list is read only after the
        // new order has been applied.
        waitUntil { (all.viewState.value as ShowcaseAllProductsState.Show).filter.sorting.sortingItems == SortingName.AMOUNT }
        // by the least amount, lowest first (a tie goes to the newer product)
        assertEquals(listOf("Фонд первых инвестиций", "Фонд облигаций", "Фонд акций", "Мой капитал", "Стратегия роста", "Дивидендная"), shown())
        // The screenshot comes after the last check, so it shows the filtered and sorted list.
        auth.saveScreen("all-products")
    }
}
