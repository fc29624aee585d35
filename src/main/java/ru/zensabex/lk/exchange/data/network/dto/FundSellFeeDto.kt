/*
 * Decodes the fees for selling a fund and wraps each amount in Money.
 */
package ru.zensabex.lk.exchange.data.network.dto

import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.lk.exchange.domain.model.FundSellFee

@Serializable
class FundSellFeeDto : Dto<FundSellFee> {
    /**
     * Both amounts default to 0.0, so a field absent from the JSON yields Money(0.0) rather than a
     * decoding error.
     */
    private val withholdingTax: Double = 0.0
    private val agentDeduction: Double = 0.0

    override fun convert() = FundSellFee(
        withholdingTax = Money(withholdingTax),
        agentDeduction = Money(agentDeduction)
    )
}
