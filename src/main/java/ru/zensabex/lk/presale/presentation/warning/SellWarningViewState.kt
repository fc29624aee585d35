/*
 * Holds the data for the sell warning view: the fund, its analytics product, manager, sale reason,
 * available shares, an optional offer, ad products and user flow.
 */
package ru.zensabex.lk.presale.presentation.warning

import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow
import ru.zensabex.lk.presale.domain.model.SaleReason

data class SellWarningViewState(
    val fundId: FundId,
    val product: AnalyticsProduct,
    val manager: InvestManager,
    val saleReason: SaleReason,
    val availableFundShares: Double,
    val offer: ShortAlfaWealthOffer?,
    val products: List<ShortAdsProduct>,
    val userFlow: PreSaleUserFlow,
) {

    /**
     * Declared in the body, so it is left out of equals, hashCode and toString, but copy()
     * recomputes it from the new manager.
     */
    val avatarUrl = manager.avatarUrl

    /**
     * Wraps fundId once at construction and is recomputed on copy() the same way.
     */
    val specProductId: SpecProductId.Fund = SpecProductId.Fund(fundId)
}
