/*
 * Defines the events the showcase screen can emit and maps block-level events onto them.
 * ShowcaseEvents is a closed set of subtypes. Subtypes with no data are singleton objects, and
 * subtypes that carry data are plain classes holding ids, URLs, products or filters.
 * toShowcaseEvent converts each BlockEvent into the matching ShowcaseEvents subtype, copying its
 * fields without change.
 */
package ru.zensabex.lk.presentation.showcase

import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.offer.ClientOfferDetailSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent

/**
 * The subclasses are ordinary classes, not data classes, so equality means identity. Two
 * ShowNewsDetail(5) instances are not equal, and any deduplication that relies on equals treats
 * them as separate events.
 */
sealed class ShowcaseEvents {

    class ShowStory(
        val storyId: Long,
        val place: Story.Place
    ) : ShowcaseEvents()

    class ShowSingleStory(
        val storyId: Long
    ) : ShowcaseEvents()

    /**
     * These data-free events are Kotlin objects, so each one is a single shared instance. A
     * consumer can match them with an is check or an equality check.
     */
    object ShowAlfaWealth : ShowcaseEvents()

    object ShowDfaShowcase : ShowcaseEvents()

    object ShowClientIpoAbout : ShowcaseEvents()

    object ShowIduDetail : ShowcaseEvents()

    class ShowSurvey(
        val id: Long,
        val crmId: String
    ) : ShowcaseEvents()

    class ShowDetailedProduct(
        val id: ProductId
    ) : ShowcaseEvents()

    class ShowPersonalManager(
        val manager: InvestManager
    ) : ShowcaseEvents()

    class ShowDisclaimer(
        val id: DisclaimerId
    ) : ShowcaseEvents()

    class ShowBrowser(
        val url: String
    ) : ShowcaseEvents()

    class ShowClientIpoDetail(
        val id: Long
    ) : ShowcaseEvents()

    /**
     * The id here is a bare Long, even though the analytics side wraps client-offer ids in
     * ClientOfferId.
     */
    class ShowClientOfferDetail(
        val id: Long,
        val source: ClientOfferDetailSource,
    ) : ShowcaseEvents()

    class ShowAlfaWealthOfferDetail(
        val offerId: AlfaWealthOfferId
    ) : ShowcaseEvents()

    class ShowFavoriteStories(
        val place: Story.Place
    ) : ShowcaseEvents()

    class ShowNewsDetail(
        val newsId: Long
    ) : ShowcaseEvents()

    class ShowProposal(
        val proposalId: String
    ) : ShowcaseEvents()

    object ShowMainScreen : ShowcaseEvents()

    class ShowProductsList(val ids: List<ProductId>) : ShowcaseEvents()

    /**
     * Both fields default to null, so AllProducts() with no arguments carries neither a product
     * type nor a filter.
     */
    class AllProducts(
        val type: AdsFilterProductType? = null,
        val filter: ShowcaseFilter? = null
    ) : ShowcaseEvents()

    class ShowSuggestion(
        val products: List<ShortAdsProduct>,
        val isPersonal: Boolean
    ) : ShowcaseEvents()

    class OpenPromo(val promo: Promo) : ShowcaseEvents()
}

/**
 * The when expression has no else branch, so it must cover every BlockEvent subtype. Adding one
 * without a branch here stops the code from compiling. Some names differ across the mapping:
 * WebView becomes ShowBrowser, ShowProposalDetail becomes ShowProposal, and DfaShowcase becomes
 * ShowDfaShowcase. ShowSingleStory, ShowDisclaimer, ShowMainScreen and OpenPromo are never
 * produced by this mapping.
 */
fun BlockEvent.toShowcaseEvent(): ShowcaseEvents = when (this) {
    is BlockEvent.AllProducts -> ShowcaseEvents.AllProducts(type, filter)
    is BlockEvent.ShowClientOfferDetail -> ShowcaseEvents.ShowClientOfferDetail(id, source)
    is BlockEvent.ShowDetailedProduct -> ShowcaseEvents.ShowDetailedProduct(id)
    is BlockEvent.ShowFavoriteStories -> ShowcaseEvents.ShowFavoriteStories(place)
    is BlockEvent.ShowNewsDetail -> ShowcaseEvents.ShowNewsDetail(newsId)
    is BlockEvent.ShowPersonalManager -> ShowcaseEvents.ShowPersonalManager(manager)
    is BlockEvent.WebView -> ShowcaseEvents.ShowBrowser(url)
    is BlockEvent.ShowProductsList -> ShowcaseEvents.ShowProductsList(ids)
    is BlockEvent.ShowProposalDetail -> ShowcaseEvents.ShowProposal(proposalId)
    is BlockEvent.ShowStory -> ShowcaseEvents.ShowStory(storyId, place)
    is BlockEvent.ShowSuggestion -> ShowcaseEvents.ShowSuggestion(products, isPersonal)
    is BlockEvent.ShowIduDetail -> ShowcaseEvents.ShowIduDetail
    is BlockEvent.ShowSurvey -> ShowcaseEvents.ShowSurvey(id, crmId)
    is BlockEvent.ShowAlfaWealth -> ShowcaseEvents.ShowAlfaWealth
    is BlockEvent.ShowAlfaWealthOfferDetail -> ShowcaseEvents.ShowAlfaWealthOfferDetail(offerId)
    is BlockEvent.ShowClientIpoDetail -> ShowcaseEvents.ShowClientIpoDetail(id)
    is BlockEvent.ShowClientIpoAbout -> ShowcaseEvents.ShowClientIpoAbout
    is BlockEvent.DfaShowcase -> ShowcaseEvents.ShowDfaShowcase
}
