/*
 * Detail carries the product id to open and the title reported to analytics, while All carries no
 * data.
 */
package ru.zensabex.lk.presentation.showcase.blocks.products

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class ProductsBlockAction : BlockAction {
    class Detail(val id: ProductId, val title: String) : ProductsBlockAction()
    object All : ProductsBlockAction()
}
