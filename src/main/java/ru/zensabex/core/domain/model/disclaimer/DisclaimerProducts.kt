/*
 * Holds the fund and strategy ids that a disclaimer refers to, built either from separate id lists
 * or from product ids.
 */
package ru.zensabex.core.domain.model.disclaimer

import java.io.Serializable
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId

class DisclaimerProducts(
    val fundsIds: List<FundId> = emptyList(),
    val strategyIds: List<StrategyId> = emptyList()
) : Serializable {

    constructor(id: ProductId) : this(listOf(id))

    /**
     * Each product adds its non-null fundId and strategyId, so a product with neither id adds
     * nothing.
     */
    constructor(ids: List<ProductId>) : this(ids.mapNotNull { it.fundId }, ids.mapNotNull { it.strategyId })

    constructor(fundId: FundId, id: FundId? = null) : this(listOfNotNull(fundId, id))

    val hasFund get() = fundsIds.isNotEmpty()
    val hasStrategy get() = strategyIds.isNotEmpty()
}
