/*
 * Sealed set of view events for navigation, bottom sheets, starting a sale, an expert request and
 * cancelling the sale. Because the hierarchy is sealed, a `when` over it can be exhaustive, so
 * adding a subtype makes every exhaustive handler fail to compile until it covers the new case.
 */
package ru.zensabex.lk.presale.presentation.warning

import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.args.SellFundArgs
import ru.zensabex.lk.presale.domain.model.BottomInfo
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow

sealed class SellWarningViewEvent {

    class NavigateExchangeFund(val args: ProductDetailsArgs.FundExchange) : SellWarningViewEvent()

    /**
     * Each Show…BottomSheet event carries BottomInfo and a PreSaleUserFlow and differs only in
     * payload: a product list, one offer, one product, or nothing extra.
     */
    class ShowProductsBottomSheet(
        val bottomInfo: BottomInfo,
        val flow: PreSaleUserFlow,
        val products: List<ShortAdsProduct>
    ) : SellWarningViewEvent()

    class ShowOfferBottomSheet(
        val bottomInfo: BottomInfo,
        val flow: PreSaleUserFlow,
        val offer: ShortAlfaWealthOffer
    ) : SellWarningViewEvent()

    class ShowChartBottomSheet(
        val bottomInfo: BottomInfo,
        val flow: PreSaleUserFlow,
        val product: ShortAdsProduct
    ) : SellWarningViewEvent()

    class ShowRebalanceBottomSheet(
        val bottomInfo: BottomInfo,
        val flow: PreSaleUserFlow
    ) : SellWarningViewEvent()

    class ShowSale(
        val args: SellFundArgs
    ) : SellWarningViewEvent()

    /**
     * Events without data are objects, so one shared instance serves every emission.
     */
    object ShowFinalExpertRequest : SellWarningViewEvent()

    object CancelSell : SellWarningViewEvent()

    class NavigateOfferDetails(
        val args: AlfaWealthDetailArgs
    ) : SellWarningViewEvent()
}
