/*
 * Bundles a title and text with the related product ids and one offer id.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId

data class FinalReplenishInfo(
    val title: String,
    val text: String,
    val productsIds: List<ProductId>,
    val offerId: ProductId
) : Serializable
