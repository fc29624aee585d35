/*
 * Serializable args holding an optional strategy id.
 */
package ru.zensabex.lk.navigation.args.risk_profile

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId

class RiskProfileResultArgs(
    val strategyId: StrategyId? = null,
) : Serializable {

    /**
     * Null whenever strategyId is null; else built by ProductId.strategy.
     */
    val productId: ProductId? = strategyId?.let(ProductId::strategy)
}
