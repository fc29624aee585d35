package ru.zensabex.lk.presentation.details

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

/** An owned product's screen, opened from the main tab: a fund with what it holds, a DU contract with its assets by class. */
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
}
