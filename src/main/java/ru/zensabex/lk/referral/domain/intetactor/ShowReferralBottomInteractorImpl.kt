/*
 * Decides whether the referral bottom appears for a product: null means no, true means show, and
 * false is never returned. The local checks run first; only after they pass is the store cleared
 * and the referral status fetched.
 */
package ru.zensabex.lk.referral.domain.intetactor

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.referral.data.store.ReferralStore
import ru.zensabex.lk.referral.domain.repository.ReferralRepository
import ru.zensabex.lk.referral.domain.repository.ReferralUserContext
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

internal class ShowReferralBottomInteractorImpl(
    private val referralRepository: ReferralRepository,
    private val referralUserContext: ReferralUserContext,
    private val referralStore: ReferralStore,
    private val featureToggler: FeatureToggler,
) : ShowReferralBottomInteractor {

    override suspend fun showBottom(productId: ProductId?): Boolean? {
        val productIdNonNull = productId ?: return null

        val featureEnabled = featureToggler.isEnabled(Feature.REFERRAL)
        if (!featureEnabled) {
            return null
        }

        val showReferralBottom = referralUserContext.showReferralBottom
        if (!showReferralBottom) {
            return null
        }

        // Cleared only once all three local gates pass, and before the status is fetched.
        referralStore.clear()

        // A failed status fetch is swallowed and treated as do-not-show.
        val referralStatus = runCatching {
            referralRepository.getReferralStatus()
        }.getOrNull() ?: return null

        if (!referralStatus.referralInfo.referral) {
            referralUserContext.showReferralBottom = false
            return null
        }

        // A matching strategyId, or a referral product already in the portfolio, still shows the
        // bottom this time but stops later calls.
        if (
            (productIdNonNull.strategyId == referralStatus.referralProduct.strategyId)
            ||
            referralStatus.referralProduct.referralProductInPortfolio
        ) {
            referralUserContext.showReferralBottom = false
        }

        return true
    }

}
