package ru.zensabex.lk.presentation.recommended_product

import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.lk.chart.domain.model.ChartInputData

/**
 * maxYield is computed at construction, so copy with a new chart recomputes it.
 */
data class RecommendedProductViewState(
    val adsProduct: FullAdsProduct,
    val chart: List<ChartInputData>
) {
    // Yield of the last chart point, zero for an empty chart
    val maxYield: Double = chart.lastOrNull()?.value ?: .0
}
