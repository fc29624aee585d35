/*
 * Covers the dividend calendar both through the app and in plain domain code. In the app, a deep
 * link opens the calendar, the filter sheet keeps one fund, and the March sheet shows only that
 * fund's payout before paging forward to an empty month. Each step calls a view model handler and
 * then waits on the next screen's state, since that state arrives after the screen opens. The
 * second test applies DividendCalendarFilter's toggles to a list of one fund and two contracts and
 * counts the selection.
 */
package ru.zensabex.feature.dividend_calendar

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarFilter
import ru.zensabex.feature.dividend_calendar.domain.model.numberOfSelectedItems
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarProductInfo
import ru.zensabex.feature.dividend_calendar.domain.model.resetFilter
import ru.zensabex.feature.dividend_calendar.domain.model.toggleList
import ru.zensabex.feature.dividend_calendar.domain.model.toggleProduct
import ru.zensabex.feature.dividend_calendar.presentation.filter.CalendarFilterBottomSheet
import ru.zensabex.feature.dividend_calendar.presentation.filter.CalendarFilterViewModel
import ru.zensabex.feature.dividend_calendar.presentation.main.CalendarViewState
import ru.zensabex.feature.dividend_calendar.presentation.main.DividendCalendarMainFragment
import ru.zensabex.feature.dividend_calendar.presentation.main.DividendCalendarViewModel
import ru.zensabex.feature.dividend_calendar.presentation.month_details.CalendarMonthDetailsBottomSheet
import ru.zensabex.feature.dividend_calendar.presentation.month_details.CalendarMonthDetailsViewModel
import ru.zensabex.feature.dividend_calendar.presentation.month_details.CalendarMonthDetailsViewState
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/** The calendar link shows the year of the client's payouts; the filter keeps one fund, and the month sheets page through its months. */
class DividendCalendarTest : AppTest() {
    @Test
    fun theFilterKeepsAFundAndTheMonthSheetsPageThroughItsMonths() {
        val auth = signIn("ru.zensabex.lk://calendar")
        val calendar = auth.showing<DividendCalendarMainFragment>().vm<DividendCalendarViewModel>()
        // The filter and month clicks need the calendar's loaded data.
        waitUntil { calendar.viewState.value is CalendarViewState.Data }

        val fund = SpecProductId.fund(FundId(11))
        calendar.onFilterClick()
        val filter = auth.showing<CalendarFilterBottomSheet>().vm<CalendarFilterViewModel>()
        // Toggling waits until the sheet has its state.
        waitUntil { filter.viewState.value != null }
        filter.onToggleItem(fund)
        filter.onApplyClick()
        // The applied selection reaches the calendar's state later, so the test waits until the
        // fund shows as selected there; the counter then counts that one product.
        waitUntil { (calendar.viewState.value as? CalendarViewState.Data)?.filter?.isSelected(fund) == true }
        assertEquals(1, calendar.viewState.value!!.filterCounter)

        // Month indices start at zero.
        calendar.onMonthClick(2) // March
        val month = auth.showing<CalendarMonthDetailsBottomSheet>().vm<CalendarMonthDetailsViewModel>()
        waitUntil { month.viewState.value is CalendarMonthDetailsViewState.Loaded }
        val march = (month.viewState.value as CalendarMonthDetailsViewState.Loaded).data.payments
        assertEquals(listOf(1), march.map { it.operations.size }) // the fund's coupon, not the strategy's dividend
        month.onForwardsButtonClick()
        // One step forward from index 2 reaches index 3, a month in which the filtered products
        // have no payments.
        waitUntil { month.viewState.value.let { it is CalendarMonthDetailsViewState.EmptyContent && it.month == 3 } }
    }

    @Test
    fun filterTogglesProductsAndWholeGroups() {
        val fund = SpecProductId.fund(FundId(11))
        val contractA = SpecProductId.contract(ContractId(21))
        val contractB = SpecProductId.contract(ContractId(22))
        val filter = DividendCalendarFilter(
            products = listOf(fund, contractA, contractB).map {
                // Each product's title is its id's string; the other arguments are the same for
                // all three.
                DividendCalendarProductInfo(it, it.toString(), null, true, null)
            }
        )
        // funds and contracts split the products by the kind of id, keeping their order.
        assertEquals(listOf(fund), filter.funds.map { it.specProductId })
        assertEquals(listOf(contractA, contractB), filter.contracts.map { it.specProductId })

        // Toggling an unselected product adds it, and toggling it again removes it, taking the
        // count back to zero.
        val one = filter.toggleProduct(contractA)
        assertEquals(1, one.numberOfSelectedItems)
        assertEquals(0, one.toggleProduct(contractA).numberOfSelectedItems)

        // a group with some ids unselected is selected whole; a fully selected group is cleared
        val group = one.toggleList(listOf(contractA, contractB))
        // With contractA already selected, toggling the group adds only contractB.
        assertEquals(setOf(contractA, contractB), group.selectedIds)
        assertEquals(emptySet<SpecProductId>(), group.toggleList(listOf(contractA, contractB)).selectedIds)
        // resetFilter clears even a selection holding a fund.
        assertEquals(emptySet<SpecProductId>(), group.toggleProduct(fund).resetFilter().selectedIds)
    }
}
