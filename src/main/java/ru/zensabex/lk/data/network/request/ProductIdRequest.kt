/*
 * Serializable fund and strategy ids unwrapped from a ProductId; either id stays null when absent.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ProductId

@Serializable
class ProductIdRequest (
    val fundId: Long?,
    val strategyId: Long?,
) {
    constructor(id: ProductId) : this(id.fundId?.value, id.strategyId?.value)
}
