/*
 * Defines the closed set of events a showcase block can emit. Each subtype carries only the values
 * needed to act on it, such as product ids, a filter, a URL, a manager, a story place or plain
 * ids. Subtypes with no data are objects, so a single shared instance stands for each.
 */
package ru.zensabex.lk.presentation.showcase.blocks

import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.offer.ClientOfferDetailSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.core.domain.model.stories.Story

/**
 * This class is sealed, so a when over BlockEvent with no else branch must cover every subtype,
 * and adding a subtype forces every such handler to change.
 */
sealed class BlockEvent {
    /**
     * Both fields default to null, so AllProducts() carries neither a type nor a filter.
     */
    class AllProducts(
        val type: AdsFilterProductType? = null,
        val filter: ShowcaseFilter? = null
    ) : BlockEvent()
    /**
     * These are plain classes, not data classes, so two events with equal fields are still unequal
     * under ==.
     */
    class ShowSuggestion(
        val products: List<ShortAdsProduct>,
        val isPersonal: Boolean
    ) : BlockEvent()

    class ShowDetailedProduct(val id: ProductId) : BlockEvent()
    class ShowProductsList(val ids: List<ProductId>) : BlockEvent()

    class WebView(val url: String) : BlockEvent()
    class ShowPersonalManager(val manager: InvestManager) : BlockEvent()
    class ShowNewsDetail(val newsId: Long) : BlockEvent()

    object ShowClientIpoAbout : BlockEvent()
    class ShowClientIpoDetail(val id: Long) : BlockEvent()

    class ShowClientOfferDetail(
        val id: Long,
        val source: ClientOfferDetailSource
    ) : BlockEvent()

    class ShowSurvey(
        val id: Long,
        val crmId: String
    ) : BlockEvent()

    object DfaShowcase : BlockEvent()

    class ShowStory(
        val storyId: Long, val place: Story.Place
    ) : BlockEvent()

    class ShowFavoriteStories(val place: Story.Place) : BlockEvent()

    class ShowAlfaWealthOfferDetail(val offerId: AlfaWealthOfferId) : BlockEvent()

    class ShowProposalDetail(val proposalId: String) : BlockEvent()

    object ShowIduDetail : BlockEvent()

    object ShowAlfaWealth : BlockEvent()
}
