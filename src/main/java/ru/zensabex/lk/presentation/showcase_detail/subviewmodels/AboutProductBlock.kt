/*
 * Builds the about-product block from the product loaded by the ShowcaseBlock base, which receives
 * this block's product id and scope.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import ru.zensabex.core.domain.model.product.ProductId

internal class AboutProductBlock(
    id: ProductId,
    scope: CoroutineScope
) : ShowcaseBlock<ShowcaseDetailBlockState.AboutProductState>(
    id = id,
    scope = scope
) {

    override suspend fun getData(): ShowcaseDetailBlockState.AboutProductState? {
        val product = getProduct()
        // Without ad info there is no block, so this returns null rather than an empty state.
        return product.adInfo?.let {
            ShowcaseDetailBlockState.AboutProductState(
                it,
                product.type
            )
        }
    }

}
