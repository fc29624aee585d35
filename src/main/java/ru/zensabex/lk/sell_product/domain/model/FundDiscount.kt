/*
 * Holds sale discount figures: a Double amount, plus net asset value, agent deduction and ndfl as
 * Money.
 */
package ru.zensabex.lk.sell_product.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

class FundDiscount(
    val amount: Double,
    val netAssetValue: Money,
    val agentDeduction: Money,
    val ndfl: Money
) : Serializable
