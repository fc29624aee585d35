/*
 * Turns proposals, news, client offers, surveys and custom banners into one banner shape with a
 * title, description, colour and image, and each subclass also builds the matching BannerAction.
 * Analytics data is then derived from that action plus this banner's title and description, so
 * every banner type reports the same way.
 */
package ru.zensabex.lk.domain.model.main

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.lk.LL
import ru.zensabex.lk.analytics.flow.BannerAnalyticsData

sealed class BannerNewsModel(
    val titleText: String,
    val description: String,
    val action: BannerAction,
    val shiningColor: String?,
    val imageSmall: String?
) {
    /**
     * Recomputed on every read by delegating to the action, so the id comes from the wrapped
     * source while the title and text come from this banner.
     */
    val analyticData: BannerAnalyticsData get() {
        return action.getAnalyticData(
            title = titleText,
            description = description
        )
    }

    class ProposalBanner(
        val proposal: Proposal
    ) : BannerNewsModel(
        titleText = proposal.headline,
        description = proposal.preview,
        action = BannerAction.ProposalBannerAction(proposal),
        shiningColor = proposal.shiningColor,
        imageSmall = proposal.imageSmall
    )

    /**
     * News supplies no colour or image here: the colour is a fixed string, imageSmall is null, and
     * a missing description becomes an empty string.
     */
    class NewsBanner(val news: News) : BannerNewsModel(
        titleText = news.name,
        description = news.description ?: "",
        action = BannerAction.NewsBannerAction(news.id),
        shiningColor = "#00FFFFFF",
        imageSmall = null
    )

    /**
     * The description is a shared text from LL rather than offer data, and managerPhoto is null
     * when the offer has no manager.
     */
    class ClientOfferBanner(
        offer: ClientOffer
    ) : BannerNewsModel(
        titleText = offer.name,
        description = LL.offer_banner_text,
        action = BannerAction.ClientOfferBannerAction(offer.id),
        shiningColor = offer.shiningColor,
        imageSmall = null
    ) {
        val managerPhoto = offer.manager?.avatarUrl

        val offerId = offer.id
    }

    class SurveyBanner(
        survey: Survey
    ) : BannerNewsModel(
        titleText = survey.title,
        description = survey.description,
        action = BannerAction.SurveyBannerAction(survey.id),
        shiningColor = survey.shiningColor,
        imageSmall = survey.imageSmall
    )

    class CustomBanner(
        customBanner: CustomScreenBanner
    ) : BannerNewsModel(
        titleText = customBanner.title,
        description = customBanner.description ?: "",
        action = BannerAction.CustomBannerAction(customBanner.id, customBanner.action),
        shiningColor = customBanner.shiningColor,
        imageSmall = customBanner.imageSmall
    )
}
