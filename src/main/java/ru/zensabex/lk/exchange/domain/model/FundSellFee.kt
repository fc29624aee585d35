/*
 * Groups a withholding tax and an agent deduction as Money amounts.
 */
package ru.zensabex.lk.exchange.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

data class FundSellFee(
    val withholdingTax: Money,
    val agentDeduction: Money,
) : Serializable
