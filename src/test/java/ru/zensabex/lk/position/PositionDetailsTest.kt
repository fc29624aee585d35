/*
 * Walks from owned products in the signed-in app to the screens for their positions: a
 * trust-management asset and a structured note under one contract, the client's fund account, and
 * a fund's held share. Each step triggers the product details view model's actions, then waits for
 * the next screen and its view model. LiveData states are observed forever so they stay active and
 * load. Values checked come from the stub server's data.
 */
package ru.zensabex.lk.position

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewModel
import ru.zensabex.lk.position.presentation.position_du_details.PositionDuDetailsFragment
import ru.zensabex.lk.position.presentation.position_du_details.full_note_chart.FullNoteChartFragment
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsFragment
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsViewModel
import ru.zensabex.lk.position.presentation.position_structure_details.PositionChartFundViewModel
import ru.zensabex.lk.position.presentation.position_structure_details.PositionStructureDetailsFragment
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.presentation.details.ProductDetailFragment
import ru.zensabex.lk.presentation.details.destination
import ru.zensabex.lk.presentation.details.openProduct
import ru.zensabex.lk.presentation.registration.tap
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.presentation.utils.getFragmentFactory
import ru.zensabex.ui.common.common_error.ErrorAction

/** The positions behind an owned product: a DU asset, a structured note, the client's fund account and a fund's share. */
class PositionDetailsTest : AppTest() {
    /**
     * Waits until the product details screen is resumed and its DU positions have loaded. It picks
     * the one position with the given asset id across all asset-class groups, clicks it, waits for
     * the position screen to resume, and returns that screen's view model.
     */
    private fun AuthActivity.position(details: ClientProductDetailViewModelV3, assetId: Long): PositionDetailsViewModel {
        waitUntil { (destination() as? ProductDetailFragment)?.isResumed == true && details.detailsViewState.value?.duPositions != null }
        // single fails if no position, or more than one, has this asset id.
        val position = details.detailsViewState.value!!.duPositions!!.assetClassGroups.flatMap { it.positions }.single { it.assetId?.id == assetId }
        details.action(DetailsAction.OnPositionDuClicked(position))
        waitUntil { (destination() as? PositionDuDetailsFragment)?.isResumed == true }
        return destination()!!.vm()
    }

    @Test
    fun aDuAssetShowsItsPriceHistoryAndANoteItsBarriers() {
        val auth = signIn()
        val details = openProduct(auth, SpecProductId.contract(ContractId(301))).vm<ClientProductDetailViewModelV3>()
        // The first DU position is a bond.
        val bond = auth.position(details, 5101)
        // the tab, tapped once the tab row shows it (a switch before the tabs are known is not taken)
        waitUntil { "Показатели" in auth.destination()!!.requireView().texts() }
        auth.destination()!!.requireView().tap("Показатели")
        // The states are observed so their LiveData becomes active and loads.
        bond.indicatorsViewState.observeForever { }
        bond.chartViewState.observeForever { }
        waitUntil { bond.indicatorsViewState.value?.info != null && bond.chartViewState.value?.dynamicHistory != null }
        assertEquals("Облигация", bond.indicatorsViewState.value!!.info!!.groups.single().name)
        // the month up to the last price, 980
        assertEquals(980.0, bond.chartViewState.value!!.dynamicHistory!!.items.last().indicators.netAssetValue.amount, 0.001)
        // the tab drawn with its figures (Robolectric draws no window by itself, and the pager lays its page out in a
        // later frame than the first)
        waitUntil { auth.saveScreen("position-bond"); "Облигация" in auth.destination()!!.requireView().texts() }

        // Back returns to the product details, which the helper then waits for again.
        auth.onBackPressedDispatcher.onBackPressed()
        // The second DU position is a structured note.
        val note = auth.position(details, 7301)
        note.structuralNoteInfoViewState.observeForever { }
        waitUntil { note.structuralNoteInfoViewState.value != null }
        // The barrier date and the coupon per observation are checked together as one pair.
        assertEquals("2027-06-01" to 2.5f, note.structuralNoteInfoViewState.value!!.let { it.barrierDate.toString() to it.couponPerObservation })
        note.action(PositionDetailsViewAction.OnShowFullNoteChartClicked)
        // the full chart opens in a screen of its own (past the sign-in's screens started before)
        var chart: Intent? = null
        // Started activities are polled until one carries a fragment factory that builds the full
        // note chart; starts without that factory are passed over.
        waitUntil { shadowOf(auth).nextStartedActivity?.takeIf { it.hasExtra(FragmentFactory.FRAGMENT_FACTORY) && it.getFragmentFactory().createFragment() is FullNoteChartFragment }?.also { chart = it } != null }
        // The captured intent is opened as its own activity to check that it shows the full chart.
        open(FragmentContainerActivity::class.java, chart!!).showing<FullNoteChartFragment>()
    }

    @Test
    fun aFundShowsTheClientsAccountAndAHeldSharesPriceHistory() {
        val auth = signIn()
        // An owned fund, whose account screen opens from the position click.
        val details = openProduct(auth, SpecProductId.fund(FundId(7))).vm<ClientProductDetailViewModelV3>()
        waitUntil { details.detailsViewState.value != null }
        details.action(DetailsAction.OnPositionClicked)
        val account = auth.showing<PositionFundDetailsFragment>().vm<PositionFundDetailsViewModel>()
        account.infoState.observeForever { }
        waitUntil { account.infoState.value != null }
        // 120.5 units at 1 500 against 170 000 put in, bought on two days
        assertEquals(10750.0, account.infoState.value!!.indicators.gainMoney.amount, 0.001)
        // The purchase dates are sorted because the map's key order is not checked.
        assertEquals(listOf("2025-03-10", "2026-06-01"), account.infoState.value!!.purchases.keys.map { it.toString() }.sorted())

        // The first back leaves the account screen and the second leaves the product details
        // before the next product opens.
        auth.onBackPressedDispatcher.onBackPressed()
        waitUntil { (auth.destination() as? ProductDetailFragment)?.isResumed == true }
        auth.onBackPressedDispatcher.onBackPressed()
        val shares = openProduct(auth, SpecProductId.fund(FundId(8))).vm<ClientProductDetailViewModelV3>()
        waitUntil { shares.detailsViewState.value != null }
        // The first group in the fund's structure, and its first position, open the holding
        // screen.
        val lukoil = shares.detailsViewState.value!!.structure.first()
        shares.action(DetailsAction.PositionStructureClicked(lukoil.type, lukoil.positions.first()))
        val screen = auth.showing<PositionStructureDetailsFragment>()
        val holding = screen.vm<PositionChartFundViewModel>()
        // The error state is observed so that its value is set and can be checked below.
        holding.errorState.observeForever { }
        waitUntil { holding.viewState.value?.dynamicHistory != null }
        // The held share's price history ends at 7 150.
        assertEquals(7150.0, holding.viewState.value!!.dynamicHistory!!.items.last().indicators.netAssetValue.amount, 0.001)
        // a share's price, with no yield to maturity, which it has none of
        waitUntil { "Динамика показателей" in screen.requireView().texts() }
        // An empty error set means the share loaded with no error action shown.
        assertEquals(emptySet<ErrorAction>(), holding.errorState.value)
        auth.saveScreen("position-fund-holding")
    }
}
