/*
 * Holds one product manager together with a list of short product entries and a list of product
 * ids kept as activeProducts; it carries data only.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct

class ProductManagerInfo(
    val manager: ProductManager,
    val products: List<ShortAdsProduct>,
    val activeProducts: List<ProductId>,
)
