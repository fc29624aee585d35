/*
 * Describes a fund exchange target with an optional balance and accounts, caching its FundId.
 */
package ru.zensabex.lk.exchange.domain.model

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Money

data class ExchangeFundDestination(
    val product: ShortAdsProduct,
    val balance: Money? = null,
    val accounts: List<FundAccount>,
) {

    /**
     * Evaluated once at construction, so creating the object runs requireFundId.
     */
    val fundId: FundId = product.identifier.requireFundId
}
