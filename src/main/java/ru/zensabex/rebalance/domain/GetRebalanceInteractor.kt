/*
 * Fetches the current rebalance recommendation, then loads the full ads product it points to, and
 * returns both as one pair.
 */
package ru.zensabex.rebalance.domain

import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.rebalance.domain.model.RebalanceRecommendation
import ru.zensabex.rebalance.domain.repository.RebalanceRepository

class GetRebalanceInteractor(
    private val rebalanceRepository: RebalanceRepository,
    private val adsRepository: AdsRepository
) {

    suspend operator fun invoke(): Pair<RebalanceRecommendation, FullAdsProduct> {
        val rebalanceRecommendation =  rebalanceRepository.getRebalanceRecommendation()
        // This must follow the first call because it needs the recommendation's product id; an
        // exception from either call reaches the caller.
        val fullAdsProduct = adsRepository.getFullAdsProduct(rebalanceRecommendation.product.id)
        return Pair(rebalanceRecommendation, fullAdsProduct)
    }
}
