/*
 * Models what a banner points to, with one subclass per content source. Each subclass passes a
 * string form of its source id up to the base class, so getAnalyticData can build analytics
 * records the same way for all of them.
 */
package ru.zensabex.lk.domain.model.main

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.ProposalAction
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.offer.ClientOfferId
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.lk.analytics.flow.BannerAnalyticsData
import ru.zensabex.ui.utils.className

sealed class BannerAction(private val analyticsId: String) {

    /**
     * The id comes from the subclass's constructor argument, and type comes from className()
     * called on the concrete subclass instance.
     */
    fun getAnalyticData(title: String, description: String): BannerAnalyticsData {
        return BannerAnalyticsData(
            id = analyticsId,
            title = title,
            text = description,
            type =  this.className()
        )
    }

    class ProposalBannerAction(
        val proposal: Proposal
    ) : BannerAction(proposal.proposalId.id)

    class NewsBannerAction(
        val id: NewsId
    ) : BannerAction(id.id.toString())

    class ClientOfferBannerAction(
        val id: ClientOfferId
    ) : BannerAction(id.id.toString())

    class SurveyBannerAction(
        val id: SurveyId
    ) : BannerAction(id.value.toString())

    class CustomBannerAction(
        val id: CustomBannerId,
        val action: ProposalAction
    ) : BannerAction(id.id.toString())
}
