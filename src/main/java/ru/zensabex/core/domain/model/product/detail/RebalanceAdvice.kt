/*
 * Pairs a product id with a yield and a money amount in one serializable value used as rebalancing
 * advice.
 */
package ru.zensabex.core.domain.model.product.detail

import java.io.Serializable
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.payment.Money

data class RebalanceAdvice(
    val id: ProductId,
    val yield: Yield,
    val amount: Money
) : Serializable
