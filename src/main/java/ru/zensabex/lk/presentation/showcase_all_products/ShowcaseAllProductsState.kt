/*
 * State of the all-products showcase screen: either Loading or Show. Show holds the raw products,
 * the active filter and the searcher, and derives the visible list and banner flag once, when it
 * is constructed.
 */
package ru.zensabex.lk.presentation.showcase_all_products

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.lk.domain.showcase.ShowcaseFilterSearcher

sealed class ShowcaseAllProductsState {

    object Loading : ShowcaseAllProductsState()

    data class Show(
        val isNewIisBannerAvailable: Boolean,
        val searcher: ShowcaseFilterSearcher,
        val products: List<ShortAdsProduct>,
        val filter: ShowcaseFilter,
        val boughtIds: List<ProductId>,
        val newProductsIds: List<ProductId> = emptyList()
    ) : ShowcaseAllProductsState() {

        /**
         * Property initializers run in order after the constructor properties are set, so filter()
         * sees them. A copy() builds a new instance and recomputes this list.
         */
        val filtered = filter()
        /**
         * Both must hold: for example, with the flag true but IIS absent from filter.types, the
         * banner stays hidden.
         */
        val showIisBanner = isNewIisBannerAvailable && filter.types.contains(AdsFilterProductType.IIS)

        // Keeps the searcher's order but returns the original product instances by id
        private fun filter(): List<ShortAdsProduct> {
            // toList() hands the searcher a copy, so the searcher cannot change products.
            val prods = searcher.filter(filter, products.toList())
            val orig = products.associateBy { it.id }
            // Results whose id is not in products are dropped; if products has duplicate ids,
            // associateBy keeps the last one.
            return prods.mapNotNull { orig[it.id] }
        }
    }
}
