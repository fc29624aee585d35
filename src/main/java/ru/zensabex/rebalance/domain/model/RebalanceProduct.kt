/*
 * Serializable product entry of a rebalance recommendation: an id, two descriptions and a money
 * amount.
 */
package ru.zensabex.rebalance.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money

data class RebalanceProduct(
    val id: ProductId,
    val description: String,
    val additionDescription: String,
    val amount: Money
) : Serializable
