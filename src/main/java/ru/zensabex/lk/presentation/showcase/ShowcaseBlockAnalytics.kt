/*
 * Forwards each showcase block analytics callback to one of several analytics flows. The
 * forwarding is one to one and keeps the arguments as they are. The two banner callbacks go to
 * ShowcaseV4Flow, the client-offer show goes to ClientOfferAnalytics, and every other callback
 * goes to ShowcaseV5Flow. The class holds no state of its own, so callbacks may arrive in any
 * order. Only the invest-idea item click touches a second flow.
 */
package ru.zensabex.lk.presentation.showcase

import ru.zensabex.core.domain.model.offer.ClientOfferId
import org.koin.java.KoinJavaComponent.get

import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.lk.analytics.flow.ClientOfferAnalytics
import ru.zensabex.lk.analytics.flow.NewsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ShowcaseV4Flow
import ru.zensabex.lk.analytics.flow.ShowcaseV5Flow
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics

/**
 * Each default value is looked up in the global Koin context when the object is built. If Koin has
 * not been started, building it with no arguments fails. Passing all four flows directly skips
 * that lookup, for example when a test supplies its own flows.
 */
class ShowcaseBlockAnalytics(
    private val showcase: ShowcaseV4Flow = get(ShowcaseV4Flow::class.java),
    private val showcaseV5: ShowcaseV5Flow = get(ShowcaseV5Flow::class.java),
    private val clientOffer: ClientOfferAnalytics = get(ClientOfferAnalytics::class.java),
    private val newsAnalyticsFlow: NewsAnalyticsFlow = get(NewsAnalyticsFlow::class.java)
) : BlockAnalytics() {

    /**
     * Both banner callbacks go to the V4 flow, not the V5 flow. Moving them to showcaseV5 would
     * change which analytics flow records banner events.
     */
    override fun onBannerBlockClick() {
        showcase.onBannerBlockClick()
    }

    override fun onBannerBlockShow() {
        showcase.onBannerBlockShow()
    }

    /**
     * The oneSec flag is passed through exactly as received. This class applies no timing or
     * threshold check of its own.
     */
    override fun onAllProductsShow(oneSec: Boolean) {
        showcaseV5.onAllProductsShow(oneSec)
    }

    override fun onAllProductsClick() {
        showcaseV5.onAllProductsClick()
    }

    /**
     * The count and page values are not checked or clamped here. A zero or negative count reaches
     * the V5 flow just as the block reported it.
     */
    override fun onTopProductsShow(count: Int, oneSec: Boolean) {
        showcaseV5.onTopProductsShow(count, oneSec)
    }

    override fun onTopProductsXShow(page: Int, title: String) {
        showcaseV5.onTopProductsXShow(page, title)
    }

    override fun onTopProductsClick(title: String) {
        showcaseV5.onTopProductsClick(title)
    }

    /**
     * The raw Long id is wrapped in ClientOfferId before the call, because the client-offer flow
     * takes that type rather than a bare number. This is the only callback that uses clientOffer.
     */
    override fun onShowcaseClientOfferShow(id: Long) {
        clientOffer.onShowcaseShow(ClientOfferId(id))
    }

    override fun onShowcaseOffersShow(count: Int, oneSec: Boolean) {
        showcaseV5.onShowcaseOffersShow(count, oneSec)
    }

    override fun onShowcaseOffersClick(title: String) {
        showcaseV5.onShowcaseOffersClick(title)
    }

    override fun onInvestIdeaShow(count: Int, oneSec: Boolean) {
        showcaseV5.onInvestIdeaShow(count, oneSec)
    }

    override fun onInvestIdeaXShow(page: Int, title: String) {
        showcaseV5.onInvestIdeaXShow(page, title)
    }

    /**
     * This is the one callback that calls two flows: first the V5 click event with the title, then
     * setCameFrom(true) on the news flow. Removing the second call leaves the news flow's
     * came-from flag unset for this click path.
     */
    override fun onInvestIdeaXClick(newsId: Long, title: String) {
        showcaseV5.onInvestIdeaXClick(title)
        newsAnalyticsFlow.setCameFrom(true)
    }

    override fun onProductBlockShow(
        type: EnlargedType,
        count: Int,
        newProductsType: Boolean,
        oneSec: Boolean
    ) {
        // All four block parameters go on to the V5 flow in the same order. The type value lets
        // one method cover every enlarged product block.
        showcaseV5.onProductBlockShow(type, count, newProductsType, oneSec)
    }

    override fun onProductsBlockAllClick(type: EnlargedType, newProductsType: Boolean) {
        showcaseV5.onProductsBlockAllClick(type)
    }

    override fun onProductsBlockClick(title: String, type: EnlargedType, newProductsType: Boolean) {
        showcaseV5.onProductsBlockClick(title, type, newProductsType)
    }

    override fun onDfaShow(count: Int, oneSec: Boolean) {
        showcaseV5.onDfaShow(count, oneSec)
    }

    override fun onDfaClick(title: String) {
        showcaseV5.onDfaClick(title)
    }

    override fun onDfaInfoClick() {
        showcaseV5.onDfaInfoClick()
    }

    override fun onDfaAllClick() {
        showcaseV5.onDfaAllClick()
    }

    override fun onIpoShow(oneSec: Boolean) {
        showcaseV5.onIpoShow(oneSec)
    }

    override fun onIpoXShow(page: Int, title: String) {
        showcaseV5.onIpoXShow(page, title)
    }

    override fun onIpoClick(title: String) {
        showcaseV5.onIpoClick(title)
    }

    override fun onCollectionBlockShow(count: Int, oneSec: Boolean) {
        showcaseV5.onCollectionBlockShow(count, oneSec)
    }

    override fun onCollectionXShow(page: Int, title: String) {
        showcaseV5.onCollectionXShow(page, title)
    }

    override fun onCollectionClick(title: String) {
        showcaseV5.onCollectionClick(title)
    }

    override fun onConsultantBlockClick() {
        showcaseV5.onConsultantBlockClick()
    }

    override fun onConsultantBlockShow(oneSec: Boolean) {
        showcaseV5.onConsultantBlockShow(oneSec)
    }

    override fun onPersonalConsultantShow(oneSec: Boolean) {
        showcaseV5.onPersonalConsultantShow(oneSec)
    }

    override fun onPersonalConsultantClick() {
        showcaseV5.onPersonalConsultantClick()
    }

    override fun onShowcaseBenefitsShow(count: Int, oneSec: Boolean) {
        showcaseV5.onShowcaseBenefitsShow(count, oneSec)
    }

    override fun onShowcaseBenefitsClick(title: String) {
        showcaseV5.onShowcaseBenefitsClick(title)
    }

    /**
     * The qual flag is passed on both the show event and the click event. The V5 flow can then
     * tell the two kinds of qualification block apart in both.
     */
    override fun onQualBlockShowcaseShow(count: Int, qual: Boolean, oneSec: Boolean) {
        showcaseV5.onQualBlockShowcaseShow(count, qual, oneSec)
    }

    override fun onQualBlockShowcaseClicked(title: String, qual: Boolean) {
        showcaseV5.onQualBlockShowcaseClicked(title, qual)
    }

    override fun onHaveSeenShow(count: Int, oneSec: Boolean) {
        showcaseV5.onHaveSeenShow(count, oneSec)
    }

    override fun onHaveSeenClicked(title: String) {
        showcaseV5.onHaveSeenClicked(title)
    }
}
