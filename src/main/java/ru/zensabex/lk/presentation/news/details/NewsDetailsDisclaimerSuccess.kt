/*
 * Turns a successfully loaded product into a showcase-detail disclaimer id and posts an event
 * asking the screen to show that disclaimer; a failed result posts nothing.
 */
package ru.zensabex.lk.presentation.news.details

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct

internal fun NewsDetailsViewModel.onDisclaimerSuccess(result: Result<FullAdsProduct>) {
    result.onSuccess { product ->
        val disclaimerId = DisclaimerId.ShowcaseDetail(
            product.identifier, product.type, product.requisitesOnly, product.ruleUrl
        )

        post(NewsDetailsNewsEvent.ShowDisclaimer(disclaimerId))
    }
}
