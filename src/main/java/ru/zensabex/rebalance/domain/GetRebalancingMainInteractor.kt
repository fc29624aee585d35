/*
 * Returns the main rebalancing recommendation from the repository when the rebalance
 * recommendations feature is on, and null otherwise.
 */
package ru.zensabex.rebalance.domain

import ru.zensabex.rebalance.domain.model.RebalancingRecommendationMain
import ru.zensabex.rebalance.domain.repository.RebalanceRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetRebalancingMainInteractor(
    private val featureToggler: FeatureToggler,
    private val rebalanceRepository: RebalanceRepository
) {

    suspend operator fun invoke(): RebalancingRecommendationMain? {
        return if (featureToggler.isEnabled(Feature.REBALANCE_RECOMMENDATIONS)) {
            rebalanceRepository.getRebalancingRecommendationMain()
        } else {
            // Null means the feature is off, and the repository is not queried at all.
            null
        }
    }
}
