/*
 * Deserializes raw fund and strategy id lists and converts them into a single list of ProductId
 * values.
 */
package ru.zensabex.abaccount.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.Dto

@Serializable
internal class AvailableProductsDto : Dto<List<ProductId>> {
    @SerialName("fundId")
    private var funds: List<Long>? = null

    @SerialName("strategyId")
    private var strategies: List<Long>? = null

    override fun convert(): List<ProductId> {
        // A missing list counts as empty, so both absent gives an empty result; funds [1, 2] and
        // strategies [7] give fund(1), fund(2), strategy(7), keeping funds first.
        val fundIds = (funds ?: listOf()).map { it.fundId() }
        val strategyIds = (strategies ?: listOf()).map { it.strategyId() }
        return fundIds + strategyIds
    }

    private fun Long.fundId(): ProductId = ProductId.fund(FundId(this))

    private fun Long.strategyId(): ProductId = ProductId.strategy(StrategyId(this))
}
