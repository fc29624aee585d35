/*
 * Analytics callbacks for showcase blocks. Every method has an empty body, so a plain instance
 * records nothing, and subclasses override only the events they report.
 */
package ru.zensabex.lk.presentation.showcase.blocks

import ru.zensabex.core.domain.model.product.EnlargedType

open class BlockAnalytics {
    /**
     * In the show callbacks that take oneSec, the caller picks which of two show reports is meant;
     * the default ignores the flag.
     */
    open fun onProductBlockShow(
        type: EnlargedType,
        collectionsCount: Int,
        showcaseProductsTest: Boolean,
        oneSec: Boolean,
    ) {
    }

    open fun onCollectionBlockShow(collectionsCount: Int, oneSec: Boolean) {}

    open fun onDfaShow(collectionsCount: Int, oneSec: Boolean) {}

    open fun onBannerBlockShow() {}

    open fun onAllProductsShow(oneSec: Boolean) {}

    open fun onConsultantBlockShow(oneSec: Boolean) {}

    open fun onPersonalConsultantShow(oneSec: Boolean) {}

    open fun onHaveSeenShow(count: Int, oneSec: Boolean) {}

    open fun onHaveSeenClicked(title: String) {}

    open fun onQualBlockShowcaseShow(count: Int, isQual: Boolean, oneSec: Boolean) {}

    open fun onQualBlockShowcaseClicked(title: String, isQual: Boolean) {}

    open fun onCollectionClick(title: String) {}

    open fun onDfaInfoClick() {}

    open fun onDfaAllClick() {}

    open fun onDfaClick(title: String) {}

    open fun onProductsBlockClick(title: String, type: EnlargedType, showcaseProductsTest: Boolean) {}

    open fun onProductsBlockAllClick(type: EnlargedType, showcaseProductsTest: Boolean) {}

    open fun onShowcaseOffersShow(offersCount: Int, oneSec: Boolean) {}

    open fun onShowcaseOffersClick(title: String) {}

    /**
     * Identifies the offer by a Long id rather than by a title, unlike the other offer callbacks.
     */
    open fun onShowcaseClientOfferShow(clientOfferId: Long) {}

    open fun onShowcaseBenefitsShow(count: Int, oneSec: Boolean) {}

    open fun onShowcaseBenefitsClick(title: String) {}

    open fun onConsultantBlockClick() {}

    open fun onPersonalConsultantClick() {}

    open fun onAllProductsClick() {}

    open fun onInvestIdeaShow(invIdeaCount: Int, oneSec: Boolean) {}

    /**
     * These X callbacks report a single item by its position and title, separately from the
     * block-level show callbacks with counts.
     */
    open fun onInvestIdeaXShow(position: Int, title: String) {}

    open fun onInvestIdeaXClick(newsId: Long, title: String) {}

    open fun onTopProductsShow(topProductsCount: Int, oneSec: Boolean) {}

    open fun onTopProductsXShow(position: Int, title: String) {}

    open fun onTopProductsClick(title: String) {}

    open fun onIpoShow(oneSec: Boolean) {}

    open fun onIpoXShow(position: Int, title: String) {}

    open fun onIpoClick(title: String) {}

    open fun onCollectionXShow(position: Int, title: String) {}

    /**
     * Like the other click callbacks, it does nothing unless a subclass overrides it.
     */
    open fun onBannerBlockClick() {}
}
