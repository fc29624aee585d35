/*
 * Serializable commission config that converts into a Triple of product id, amount and commission.
 */
package ru.zensabex.lk.data.config

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertId
import ru.zensabex.data.getNotNull

@Serializable
class CommissionDto : Dto<Triple<ProductId?, Double, Double>> {
    private var amount: Double? = null
    private var commission: Double? = null
    private var fundId: Long? = null
    private var strategyId: Long? = null

    /**
     * The product id comes from convertId over fundId and strategyId and may be null; amount and
     * commission go through getNotNull, labelled with their field paths.
     */
    override fun convert() = Triple(
        convertId(fundId, strategyId),
        amount.getNotNull("CommissionDto/amount"),
        commission.getNotNull("CommissionDto/commission"),
    )
}
