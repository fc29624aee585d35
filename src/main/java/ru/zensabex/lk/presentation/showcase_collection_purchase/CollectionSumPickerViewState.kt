/*
 * Screen state for choosing sums across the products of a collection, including the limits and
 * slider steps.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase

import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money

data class CollectionSumPickerViewState(
    val collectionProducts: List<CollectionPresentProduct>,
    val minSumForProduct: Double,
    val minSum: Double,
    val maxSum: Double = 1e7,

    val seekBarValues: List<Int>,
    val singleProductMaxAmount: Double,
    val collection: ShortCollection,
    val docsRequired: Boolean
) {
    /**
     * Sums every product's value. For example, values 1000.0 and 2500.0 give a current sum of
     * 3500.0.
     */
    val currentSum: Money = Money(collectionProducts.sumByDouble { it.value })

    /**
     * Uses first, so it throws when no product has the given id.
     */
    fun getAmountById(id: ProductId) = Money(collectionProducts.first { it.product.identifier == id }.value)
}
