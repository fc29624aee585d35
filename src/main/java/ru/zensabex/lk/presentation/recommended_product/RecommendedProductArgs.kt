/*
 * Serializable fragment arguments naming the product whose recommendation is shown.
 */
package ru.zensabex.lk.presentation.recommended_product

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId

class RecommendedProductArgs(
    val productId: ProductId,
) : Serializable
