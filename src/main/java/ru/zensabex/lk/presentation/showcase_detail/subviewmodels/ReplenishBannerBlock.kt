/*
 * Maps a flag given at construction straight to the replenish banner: the banner object when true,
 * null when false, with no loading at all.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState.ReplenishBanner

internal class ReplenishBannerBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val showReplenishBanner: Boolean
) : ShowcaseBlock<ReplenishBanner>(id, scope) {
    override suspend fun getData(): ReplenishBanner? =
        when (showReplenishBanner) {
            true -> ReplenishBanner
            false -> null
        }
}
