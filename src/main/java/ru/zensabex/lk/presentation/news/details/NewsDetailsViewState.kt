/*
 * Models the news details screen as either a loading state or a loaded news item. ShowNews derives
 * every display field once, when it is constructed, from the News and the optional extras. Because
 * data-class copy calls the constructor, a copy with new adsProducts or certId recomputes the row
 * visibility and the news field state.
 */
package ru.zensabex.lk.presentation.news.details

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.R
import ru.zensabex.ui.fields.HowMakeMoneyFieldState
import ru.zensabex.ui.fields.NewsFieldState

internal sealed class NewsDetailsViewState {

    object Loading : NewsDetailsViewState()

    data class ShowNews(
        val news: News,
        val howMakeMoneyFieldState: HowMakeMoneyFieldState? = null,
        val adsProducts: List<ShortAdsProduct> = emptyList(),
        val isPurchaseAvailable: Boolean = false,
        val certId: String? = null,
    ) : NewsDetailsViewState() {

        val hasDisclaimer = news.disclaimer.isNotEmpty

        val typeName = news.typeName

        val newsType = news.newsTypeId

        val imageUrl = news.images.image

        // Issuers are only shown for investment ideas
        val issuers = if (news.newsTypeId == NewsTypeId.INVEST_IDEA) {
            news.issuers
        } else {
            emptyList()
        }

        val body = news.body

        val videoUrl = news.videoUrl

        val authorFieldState = news.author

        val publishDate = news.publishDate

        val title = news.name

        val description = news.description

        /**
         * The product row appears only for collections with at least one product, so with the
         * default empty list it stays hidden.
         */
        val isShowRowField = newsType == NewsTypeId.COLLECTIONS && adsProducts.isNotEmpty()

        val newsFieldState: NewsFieldState = news.requireNewsFieldState()

        val isDisclaimerVisible = hasDisclaimer

        val actionBtnText = R.string.invest_in_collections

        /**
         * Hidden when there is no type name, and also for banner and promo news even when a name
         * exists.
         */
        val isTypeNameVisible = typeName != null &&
                !listOf(NewsTypeId.BANNER, NewsTypeId.PROMO).contains(newsType)

        /**
         * Unqualified names resolve to this News first, while newsType comes from ShowNews. Full
         * text is shown only when the body is empty.
         */
        private fun News.requireNewsFieldState(): NewsFieldState {
            return NewsFieldState(
                title = name,
                description = description,
                videoUrl = videoUrl,
                attachmentUrl = attachmentUrl,
                showFullText = body.isEmpty,
                isPromoCert = newsType == NewsTypeId.PROMO,
                certId = this@ShowNews.certId,
            )
        }
    }
}
