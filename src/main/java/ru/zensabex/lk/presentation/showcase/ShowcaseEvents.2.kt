package ru.zensabex.lk.presentation.showcase

import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent

/**
 * No else branch: this when is an expression, so adding a BlockEvent subtype stops compilation
 * until it is mapped here. Some targets are renamed: WebView becomes ShowBrowser and
 * ShowProposalDetail becomes ShowProposal. Events without payload map to single objects.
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
