/*
 * Holds a loaded products block: its products and header texts, ids of new products from hotspot
 * info, and flags for IIS styling and the "all" button.
 */
package ru.zensabex.lk.presentation.showcase.blocks.products

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct

data class ProductsBlockState(
    val products: List<ShortAdsProduct>,
    val title: String,
    val text: String,
    val isNewIisBlock: Boolean,
    val newProducts: List<ProductId>,
    val showAllButton: Boolean,
)
