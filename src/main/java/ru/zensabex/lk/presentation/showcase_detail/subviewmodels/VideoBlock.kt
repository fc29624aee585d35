/*
 * Builds the video block of the showcase detail screen from the product returned by the base
 * class's getProduct, keeping its video link, PDF link and analytics product.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState.VideoState

internal class VideoBlock(id: ProductId, scope: CoroutineScope) : ShowcaseBlock<VideoState>(id, scope) {

    override suspend fun getData(): VideoState {
        val product = getProduct()
        return VideoState(product.videoUrl, product.pdfUrl, product.analyticsProduct)
    }
}
