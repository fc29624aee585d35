/*
 * Actions a qualification block handles: opening one product by id and title, or all qualified
 * products.
 */
package ru.zensabex.lk.presentation.showcase.blocks.qual

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class QualBlockAction : BlockAction {
    class ProductDetail(val id: ProductId, val title: String) : QualBlockAction()

    data object AllProducts : QualBlockAction()
}
