/*
 * Claims the IIS tax deduction for 2024 from the main tab, then checks how the IIS's screen shows
 * the claim. The path runs from the main tab through the IIS detail, the year picker and the saved
 * requisites to code confirmation and the final screen. After leaving the final screen, the test
 * reads the detail view model shown at that point. The stub server's deduction part records the
 * claimed years.
 */
package ru.zensabex.lk.presentation.deduction

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.Deduction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.domain.model.deduction.DeductionRequestStatus
import ru.zensabex.lk.presentation.details.closePopUp
import ru.zensabex.lk.presentation.details.shownProduct
import ru.zensabex.lk.presentation.iis_documents.bottom.IisInfoBottomSheet
import ru.zensabex.lk.presentation.iis_documents.iis_final.IisFinalFragment
import ru.zensabex.lk.presentation.iis_requisites.SelectIisRequisiteFragment
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.deduction.DeductionPart

/**
 * The IIS tax deduction in one click, from the IIS on the main tab to the claim the server puts under review,
 * then shown with the IIS.
 */
class TaxDeductionTest : AppTest() {
    @Test
    fun aPastYearsDeductionIsClaimedInOneClick() {
        val auth = signIn()
        val main = (auth.tabScreen() as MainFragment).vm<MainViewModel>()
        waitUntil(30_000) { main.userPortfolioState.value is ClientPortfolioState.Show }
        // single() fails unless the seeded client holds exactly one IIS.
        val iis = (main.userPortfolioState.value as ClientPortfolioState.Show).dashboard.iiss.iis.single()
        main.action(MainAction.Dashboard.OnIIsClicked(iis.contractId.value))
        val details = shownProduct(auth).vm<ClientProductDetailViewModelV3>()
        // The banner click needs the deduction loaded first.
        waitUntil { details.detailsDeductionViewState.value?.deduction != null }

        details.action(Deduction.OnDeductionBannerClicked)
        val years = auth.showing<DeductionPickYearFragment>().vm<DeductionPickYearViewModel>()
        // The years come from a separate load, so the state exists before its deduction does.
        waitUntil { years.viewState.value!!.deduction != null }
        // 2023 is claimed already and 2026 isn't over; 13% of each year's top-ups, up to 400 000
        assertEquals(listOf(2024 to 52000.0, 2025 to 19500.0), years.viewState.value!!.deduction!!.deductionYears.map { it.year to it.deductionAmount.amount })

        // Only 2024 is claimed. Its 52 000 is 13% of the 400 000 cap, while 2025's 19 500 is 13%
        // of 150 000.
        years.onSelectedYearsOneClick(listOf(2024))
        val requisites = auth.showing<SelectIisRequisiteFragment>().vm<SelectBankRequisiteViewModel>()
        // The saved requisites arrive after the screen appears. single() below expects exactly one
        // of them.
        waitUntil { requisites.viewState.value!!.savedRequisite.requisites != null }
        requisites.onSavedRequisiteClick(requisites.viewState.value!!.savedRequisite.requisites!!.single())
        auth.confirmWithCode()
        auth.showing<IisFinalFragment>()
        auth.saveScreen("iis-deduction-final")
        // Only the values are compared, so the keys of the requests map don't affect this check.
        assertEquals(listOf(2024), part<DeductionPart>().requests.values.toList())

        // back on the IIS's screen the claim is listed under review, and its sheet says so
        closePopUp(auth)
        // The pop-up is closed first, then back is pressed, before the IIS detail is read again.
        auth.onBackPressedDispatcher.onBackPressed()
        // The view model is read from the screen shown now, so it carries the refreshed claim
        // list.
        val iisAgain = shownProduct(auth).vm<ClientProductDetailViewModelV3>().detailsDeductionViewState
        waitUntil { iisAgain.value?.deduction?.deductionRequests?.isNotEmpty() == true }
        val request = iisAgain.value!!.deduction!!.deductionRequests.single()
        // The new claim is for 2024, with status PROCESSING.
        assertEquals(2024 to DeductionRequestStatus.PROCESSING, request.year to request.status)
        // Clicking the claim opens the IIS info sheet.
        shownProduct(auth).vm<ClientProductDetailViewModelV3>().action(Deduction.OnDeductionRequestClicked(request))
        auth.showing<IisInfoBottomSheet>()
    }
}
