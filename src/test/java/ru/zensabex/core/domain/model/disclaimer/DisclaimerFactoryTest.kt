/*
 * Checks which disclaimer codes DisclaimerFactory returns for a few screens. Each case pairs a
 * fund (id 7) with a strategy (id 8) to show where the product kind changes the list. Whole lists
 * are compared, so both the codes and their order matter.
 */
package ru.zensabex.core.domain.model.disclaimer

import org.junit.Assert.assertEquals
import org.junit.Test

import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId

class DisclaimerFactoryTest {

    private val factory = DisclaimerFactory()
    private val fund = ProductId.fund(FundId(7))
    private val strategy = ProductId.strategy(StrategyId(8))

    /**
     * Only the code list of the factory's result is compared.
     */
    private fun codesOf(id: DisclaimerId) = factory.getDisclaimerCodes(id).codes

    @Test
    fun buyRequest_keepsOnlyTheCodesOfTheBoughtProductKind() {
        // The first two codes are shared by both kinds; only the last one differs, MfReqClient for
        // a fund and AmPurchaseCnt for a strategy.
        assertEquals(
            listOf(DisclaimerCode.AcqCnf, DisclaimerCode.MfAcqCmsn, DisclaimerCode.MfReqClient),
            codesOf(DisclaimerId.ClientAdsBuyRequest(fund))
        )
        assertEquals(
            listOf(DisclaimerCode.AcqCnf, DisclaimerCode.MfAcqCmsn, DisclaimerCode.AmPurchaseCnt),
            codesOf(DisclaimerId.ClientAdsBuyRequest(strategy))
        )
    }

    @Test
    fun guestBuySuccess_addsTheFundRegistryCodeOnlyForFunds() {
        assertEquals(
            listOf(DisclaimerCode.LicenseAsset, DisclaimerCode.MfReg),
            codesOf(DisclaimerId.GuestBuySuccess(fund, EnlargedType.PifUsual, isAdditionalOffer = false))
        )
        // The strategy, with the same offer flag, gets only LicenseAsset, which shows that MfReg
        // is added for funds alone.
        assertEquals(
            listOf(DisclaimerCode.LicenseAsset),
            codesOf(DisclaimerId.GuestBuySuccess(strategy, EnlargedType.DuUsual(du = true), isAdditionalOffer = false))
        )
    }

    @Test
    fun clientProductDetail_givesStrategiesTheAssetManagementCodes() {
        assertEquals(
            listOf(DisclaimerCode.LicenseAsset, DisclaimerCode.AmT0BloombergInfo, DisclaimerCode.AmStandYield),
            codesOf(DisclaimerId.ClientProductDetail(strategy))
        )
    }
}
