@file:JvmName("OrderItemKt")

package ru.zensabex.core.domain.model.registration

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.payment.Money

/**
 * The when needs no else branch because these are the only two cases. Contracts use their own
 * purchaseRequest, and fundRequest is used only for funds. The amount defaults to Money() when not
 * given.
 */
fun ClientProductInfo.toOrderItem(fundRequest: PurchaseRequest, amount: Money = Money(), replenish: Boolean): OrderItem {
    return when (this) {
        is ClientProductInfo.ContractInfo -> OrderItem(this, amount, purchaseRequest, replenish)
        is ClientProductInfo.FundInfo -> OrderItem(this, amount, fundRequest, replenish)
    }
}
