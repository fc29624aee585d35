/*
 * Screen state for selling from one fund account, with limits and pre-commission values; the
 * subtitle comes from the product's display name, and actions are always enabled.
 */
package ru.zensabex.lk.sell_product.presentation.fund

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.payment.Money

internal data class SellFundViewState(
    val product: ShortClientProduct,
    val account: FundAccount,
    val maxPies: Double,
    val piePrice: Double,
    val maxAmount: Money,
    val beforeCommissionPies: Double,
    val beforeCommissionMoney: Money,
) {
    val subTitle = product.displayName
    val actionsEnabled: Boolean = true
}
