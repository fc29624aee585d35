/*
 * Turns a fund discount payload, whose four numbers may each be absent, into the domain
 * FundDiscount. Each field is passed through getNotNull with a path label naming the DTO and
 * field. Three values are wrapped in Money, but amount stays a plain Double.
 */
package ru.zensabex.lk.sell_product.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.sell_product.domain.model.FundDiscount

@Serializable
class FundDiscountDto(
    private val amount: Double? = null,
    private val netAssetValue: Double? = null,
    private val agentDeduction: Double? = null,
    private val ndfl: Double? = null
) : Dto<FundDiscount> {

    /**
     * The null defaults let the payload leave out any field, so a missing value is only checked
     * here, at conversion time.
     */
    override fun convert(): FundDiscount {
        return FundDiscount(
            amount = amount.getNotNull("FundDiscountDto/amount"),
            netAssetValue = Money(netAssetValue.getNotNull("FundDiscountDto/netAssetValue")),
            agentDeduction = Money(amount = agentDeduction.getNotNull("FundDiscountDto/agentDeduction")),
            ndfl = Money(amount = ndfl.getNotNull("FundDiscountDto/ndfl"))
        )
    }
}
