/*
 * Holds one side of a fund exchange: the fund's identity, display data, share count, balance, and
 * whether tapping it is allowed.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.payment.Money

data class ExchangeProduct(
    val id: FundId,
    val name: String,
    val image: ColoredImage?,
    val shareAmount: Double,
    val shareBalance: Money,
    val isClickable: Boolean,
)
