/*
 * Pairs a short product with its numeric value inside a collection.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase

import ru.zensabex.core.domain.model.product.ShortAdsProduct

data class CollectionPresentProduct(
    val product: ShortAdsProduct,
    val value: Double
)
