/*
 * Groups, as read-only properties fixed at construction, the fund info, manager, optional offer,
 * product list, user flow and available share count, so they travel together as one value.
 */
package ru.zensabex.lk.presale.domain.interactor

import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow

class GetSellWarningData(
    val fundInfo: ClientProductInfo.FundInfo,
    val manager: InvestManager,
    val offer: ShortAlfaWealthOffer?,
    val products: List<ShortAdsProduct>,
    val userFlow: PreSaleUserFlow,
    val availableFundShares: Double
)
