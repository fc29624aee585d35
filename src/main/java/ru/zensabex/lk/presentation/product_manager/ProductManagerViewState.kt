/*
 * Snapshot the screen renders: the manager, short ad products, active product ids, and the ad
 * product id, null unless opened from an ad.
 */
package ru.zensabex.lk.presentation.product_manager

import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct

data class ProductManagerViewState(
    val manager: ProductManager,
    val products: List<ShortAdsProduct>,
    val activeProducts: List<ProductId>,
    val productId: ProductId?
)
