/*
 * Holds header data: the full product, optional rebalance advice and whether the product is in the
 * portfolio.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.model.product.detail.RebalanceAdvice

data class ShowcaseDetailHeaderState(
    val ads: FullAdsProduct,
    val rebalanceAdvice: RebalanceAdvice?,
    val hasProductInPortfolio: Boolean
)
