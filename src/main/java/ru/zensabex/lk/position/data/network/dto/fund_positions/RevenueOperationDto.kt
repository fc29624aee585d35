/*
 * Turns a deserialized revenue payload into RevenueOperation, sharing one Currency between both
 * income entries.
 */
package ru.zensabex.lk.position.data.network.dto.fund_positions

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.fund_positions.RevenueOperation

@Serializable
internal class RevenueOperationDto(
    private val currency: String? = null,
    private val accruedIncome: IncomeDto? = null,
    private val paidIncome: IncomeDto? = null,
) : Dto<RevenueOperation> {

    override fun convert(): RevenueOperation {
        // Currency is resolved first because both income conversions take it.
        val currency = Currency(currency.getNotNull("RevenueOperationDto", "currency"))

        return RevenueOperation(
            currency = currency,
            accruedIncome?.convert(currency, isAccrued = true).getNotNull("RevenueOperationDto", "accruedIncome"),
            paidIncome?.convert(currency, isAccrued = false),
        )
    }

}
