/*
 * Walks two report flows through the app by calling view model handlers and waiting for each next
 * screen's state. The first goes from the settings to the reports hub, the broker report list and
 * the create form. It picks a half-year period and checks that the stub server's ReportsPart
 * gained one report starting on that period's first day. The second opens the 2-NDFL screen, picks
 * 2024, searches an address in the autocomplete sheet, selects the single suggestion and orders.
 * It then checks that the server recorded the year with that address.
 */
package ru.zensabex.feature.reports

import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.feature.reports.presentation.create_report.CreateReportFragment
import ru.zensabex.feature.reports.presentation.create_report.CreateReportState
import ru.zensabex.feature.reports.presentation.create_report.CreateReportViewModel
import ru.zensabex.feature.reports.presentation.main.ReportsMainFragment
import ru.zensabex.feature.reports.presentation.main.ReportsMainState
import ru.zensabex.feature.reports.presentation.main.ReportsMainViewModel
import ru.zensabex.feature.reports.presentation.ndfl_report.NdflReportFragment
import ru.zensabex.feature.reports.presentation.ndfl_report.NdflReportViewModel
import ru.zensabex.feature.reports.presentation.ndfl_report.success.NdflReportSuccessFragment
import ru.zensabex.feature.reports.presentation.reports_list.ReportsListFragment
import ru.zensabex.feature.reports.presentation.reports_list.ReportsListViewModel
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.iad.presentation.address_reg.autocomplete.AutocompleteAddressBottomSheet
import ru.zensabex.iad.presentation.address_reg.autocomplete.AutocompleteAddressViewModel
import ru.zensabex.iad.presentation.address_reg.autocomplete.AutocompleteSuggestionsViewState
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.runLooperFor
import ru.zensabex.lk.save
import ru.zensabex.lk.topWindow
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.reports.ReportsPart

/** From the settings, a broker report is ordered for a period; the 2-NDFL's paper original is ordered to an address. */
class ReportsTest : AppTest() {
    @Test
    fun aBrokerReportIsOrderedFromTheSettings() {
        val auth = signIn("ru.zensabex.lk://settings")
        val hub = auth.showing<SettingsMainFragment>().vm<SettingsViewModel>()
        // The reports entry is clicked only after the hub's state marks reports as available.
        waitUntil { hub.viewState.value?.reportsAvailable == true }
        hub.onReportsClicked()
        val main = auth.showing<ReportsMainFragment>().vm<ReportsMainViewModel>()
        waitUntil { main.viewState.value is ReportsMainState.Loaded }
        // single fails unless exactly one report type has the code "broker".
        main.onReportTypeClick((main.viewState.value as ReportsMainState.Loaded).reportTypes.single { it.code.code == "broker" })

        val list = auth.showing<ReportsListFragment>().vm<ReportsListViewModel>()
        // The list is ready to start a new report once its type is known.
        waitUntil { list.viewState.value?.typeOrNull != null }
        list.onGenerateNewClick()
        val create = auth.showing<CreateReportFragment>().vm<CreateReportViewModel>()
        waitUntil { create.viewState.value is CreateReportState.Shown }
        // First of July to the last of December; this period is expected to enable the create
        // button.
        create.onInputPeriod(DatePeriod(LocalDate(2025, 7, 1), LocalDate(2025, 12, 31)))
        assertTrue(create.viewState.value!!.isCreateButtonAvailable())
        // Counted beforehand, so the wait looks for exactly one new report.
        val before = part<ReportsPart>().reports.size
        create.onGenerateReport()
        waitUntil { part<ReportsPart>().reports.size == before + 1 }
        // After creating, the flow is expected to return to the report list.
        auth.showing<ReportsListFragment>()
        // The stored start date is ISO text matching the period's first day.
        assertEquals("2025-07-01", part<ReportsPart>().reports.last().getString("from"))
    }

    @Test
    fun the2NdflOriginalIsOrderedToAnAddress() {
        val auth = signIn("ru.zensabex.lk://reports")
        val main = auth.showing<ReportsMainFragment>().vm<ReportsMainViewModel>()
        waitUntil { (main.viewState.value as? ReportsMainState.Loaded)?.ndflAvailable == true }
        main.onNdflClick()
        val ndfl = auth.showing<NdflReportFragment>().vm<NdflReportViewModel>()
        waitUntil { ndfl.viewState.value != null }
        ndfl.onFilterItemClick(2024)
        // A report id for 2024 must arrive before the address search is opened.
        waitUntil { ndfl.viewState.value!!.currentReportId != null }
        ndfl.onSearchAddressClick()
        val search = auth.showing<AutocompleteAddressBottomSheet>().vm<AutocompleteAddressViewModel>()
        // the sheet's field takes the focus as it opens; the client types into it then
        waitUntil { topWindow().hasFocus() }
        search.onInputChange("Тверская 1")
        // The suggestions become Data once the search has answered.
        waitUntil { search.suggestions.value is AutocompleteSuggestionsViewState.Data }
        runLooperFor(500) // the sheet draws the addresses found
        topWindow().save("ndfl-address-sheet")
        val found = (search.suggestions.value as AutocompleteSuggestionsViewState.Data).results
        assertEquals(listOf("г Москва, ул Тверская, д 1, кв 2"), found.map { it.rawValue })
        // Selecting the only suggestion and closing the sheet fills the address, which then
        // activates the order button.
        search.onSuggestionSelected(found.single())
        search.onDismissClick()
        waitUntil { ndfl.viewState.value!!.btnOrderIsActive }
        ndfl.onOrderClick()
        auth.showing<NdflReportSuccessFragment>()
        // The stub records each order as its year paired with the address text.
        assertEquals(listOf(2024 to "г Москва, ул Тверская, д 1, кв 2"), part<ReportsPart>().ndflOrders)
    }
}
