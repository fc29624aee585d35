/*
 * Pairs a rebalance recommendation with its product details; neither is nullable, so a state can
 * only be built once both are present.
 */
package ru.zensabex.rebalance.presentation.main

import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.rebalance.domain.model.RebalanceRecommendation

data class RebalanceState(
    val rebalance: RebalanceRecommendation,
    val ads: FullAdsProduct
)
