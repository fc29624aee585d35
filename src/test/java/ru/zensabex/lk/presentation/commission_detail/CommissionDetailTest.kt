/*
 * Walks from a DU contract's detail screen to its monthly fees, then to December's fee sheet, then
 * to the success fee's detail. At each step it checks the amounts the stub server returns. The
 * months list is newest first, so first() is December. The detail is reached through the operation
 * whose type is SFEE, and its state must be Success before the fee is read.
 */
package ru.zensabex.lk.presentation.commission_detail

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.domain.model.main.FeeType
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.AboutAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.presentation.details.openProduct
import ru.zensabex.lk.presentation.details.sub_screens.CommissionsBottomSheet
import ru.zensabex.lk.presentation.details.sub_screens.ProductCommissionFragment
import ru.zensabex.lk.presentation.details.sub_screens.ProductCommissionViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/** A DU contract's fees by month, and a success fee's detail: the tariff on the gain above the previous high. */
class CommissionDetailTest : AppTest() {
    @Test
    fun theDecemberSuccessFeeShowsHowItWasCounted() {
        val auth = signIn()
        openProduct(auth, SpecProductId.contract(ContractId(301))).vm<ClientProductDetailViewModelV3>().action(AboutAction.OnDuCommissionsClicked)
        val fees = auth.showing<ProductCommissionFragment>().vm<ProductCommissionViewModel>()
        // The fee list loads asynchronously, so its state is null until it arrives.
        waitUntil { fees.viewState.value != null }
        // December's success fee and November's management fee (its minimum, 300)
        assertEquals(listOf("2025-12-01" to 3000.0, "2025-11-01" to 300.0),
            fees.viewState.value!!.list.map { it.month.toString() to it.monthSum.amount })
        // December is first because the list is ordered newest first, as the assertion above
        // shows.
        val december = fees.viewState.value!!.list.first()

        // December's sheet is opened before the detail, the order a client taps through.
        fees.onCommissionClicked(december)
        auth.showing<CommissionsBottomSheet>()
        // single() fails unless December holds exactly one success fee.
        fees.onCommissionDetailClick(december.operations.single { it.type == FeeType.SFEE })
        val detail = auth.showing<CommissionDetailFragment>().vm<CommissionDetailViewModel>().viewState
        // The detail loads separately, and the cast below needs Success.
        waitUntil { detail.value is CommissionDetailState.Success }
        val fee = (detail.value as CommissionDetailState.Success).fee
        // 20% of the 15 000 gained above the previous high of 150 000
        assertEquals(listOf(3000.0, 15000.0, 150000.0), listOf(fee.value.amount, fee.gain.gain.amount, fee.gain.gainMax.amount))
        auth.saveScreen("commission-detail")
    }
}
