/*
 * Holds the source fund and its exchange destinations; the disclaimer id is computed once at
 * construction from the source fund's spec product id and each destination's fund id.
 */
package ru.zensabex.lk.exchange.presentation.fund.destination

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.lk.exchange.domain.model.ExchangeFundDestination

internal data class FundExchangeDestinationViewState(
    val sourceFund: ShortClientProduct,
    val destinations: List<ExchangeFundDestination>,
) {
    val disclaimerId = DisclaimerId.FundExchangeDestPicker(
        fundId = sourceFund.specProductId.requireFundId,
        destinations = destinations.map { it.fundId },
    )
}
