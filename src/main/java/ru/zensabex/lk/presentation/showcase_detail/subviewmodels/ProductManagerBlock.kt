/*
 * Builds the product manager state from the block's product, pairing the manager with the
 * product's short form.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.detail.toShort
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState.ProductManagerState

internal class ProductManagerBlock(
    id: ProductId,
    scope: CoroutineScope
) : ShowcaseBlock<ProductManagerState>(id, scope) {

    override suspend fun getData(): ProductManagerState? {
        val product = getProduct()
        // A product without a manager returns null right here, before toShort runs, so no state is
        // built.
        return ProductManagerState(
            manager = product.productManager ?: return null,
            ads = product.toShort()
        )
    }
}
