/*
 * Supplies the chart block state, which is always the single ChartState object and needs no
 * product data.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import ru.zensabex.core.domain.model.product.ProductId

internal class ChartBlock(
    id: ProductId,
    scope: CoroutineScope,
) : ShowcaseBlock<ShowcaseDetailBlockState.ChartState>(id, scope) {
    override suspend fun getData() = ShowcaseDetailBlockState.ChartState
}
