package ru.zensabex.lk.presentation.details

import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/**
 * An owned product's screen, opened from the main tab: a fund with what it holds, a DU contract with its assets by class.
 * Its view model is also built from the screen's arguments alone.
 */
class ProductDetailsTest : AppTest() {
    @Test
    fun aFundAndADuContractShowWhatTheyHold() {
        val auth = signIn()
        val fund = openProduct(auth, SpecProductId.fund(FundId(7))).vm<ClientProductDetailViewModelV3>().detailsViewState
        waitUntil { fund.value != null }
        assertEquals("Фонд облигаций", fund.value!!.shortClientProduct.displayName)
        assertEquals(listOf("Облигации", "Денежные средства"), fund.value!!.structure.map { it.type })
        assertTrue(fund.value!!.showFundPosition)

        closePopUp(auth)
        auth.onBackPressedDispatcher.onBackPressed()
        val contract = openProduct(auth, SpecProductId.contract(ContractId(301))).vm<ClientProductDetailViewModelV3>().detailsViewState
        waitUntil { contract.value?.duPositions != null }
        assertEquals(listOf("Облигации", "Структурные продукты"), contract.value!!.duPositions!!.assetClassGroups.map { it.assetClass.name })
        auth.saveScreen("product-details")
    }

    @Test
    fun theViewModelIsBuiltFromTheScreensArgumentsWhenNoCreatorIsGiven() {
        val auth = signIn()
        val screen = openProduct(auth, SpecProductId.fund(FundId(7)))
        // a new fragment with the product screen's arguments gets its own view model from the provider
        val host = Fragment().apply { arguments = screen.requireArguments() }
        auth.supportFragmentManager.beginTransaction().add(host, null).commitNow()
        val details = (ClientProductDetailViewModelProvider(null, host)() as ClientProductDetailViewModelV3).detailsViewState
        details.observeForever { }
        waitUntil(30_000) { details.value != null }
        assertEquals(SpecProductId.fund(FundId(7)), details.value!!.shortClientProduct.specProductId)
    }
}
