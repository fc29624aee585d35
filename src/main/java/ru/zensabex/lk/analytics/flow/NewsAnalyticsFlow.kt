/*
 * Sends analytics events for news screens (product ideas, collections, news chips, authors and the
 * collection purchase steps) through AnalyticsTransport, and for some of them also fires CRM
 * events through SilentSendCrmEventInteractor. The only state is cameFromShowcase, which
 * setCameFrom must set before the idea events are sent. It decides whether those events use the
 * "showcase" or the "main" name, and it is passed into the idea CRM events. Extension functions at
 * the end of the file build the shared parameter maps, including an OPIF-only flag derived from
 * the product list.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticKeyId
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.Event
import ru.zensabex.lk.domain.model.crm_events.client.CabinetIdeaInvestTapEvent
import ru.zensabex.lk.domain.model.crm_events.client.CabinetIdeaScrnEvent
import ru.zensabex.lk.domain.model.crm_events.client.CabinetSelectedInvestTapEvent
import ru.zensabex.lk.domain.model.crm_events.client.CabinetSelectedScrnEvent
import ru.zensabex.lk.domain.model.news.AlfaNewsChips

class NewsAnalyticsFlow(
    private val transport: AnalyticsTransport,
    private val sendCrmEventInteractor: SilentSendCrmEventInteractor,
) {

    /**
     * Defaults to false, so until setCameFrom is called every idea event uses its "main" variant.
     */
    private var cameFromShowcase: Boolean = false

    fun setCameFrom(cameFrom: Boolean) {
        cameFromShowcase = cameFrom
    }

    fun showCollectionNews(news: News, products: List<AnalyticsProduct>) {
        //crm
        sendCrmEventInteractor.invoke(CabinetSelectedScrnEvent(news))
        //af
        transport.send("af_cabinet_selected_scrn", news.toParams(products))
    }

    fun showProductIdea(news: News) {
        //crm
        sendCrmEventInteractor.invoke(CabinetIdeaScrnEvent(news, cameFromShowcase))
        //af
        if (!news.isProductsIdea) return
        val eventName = if (cameFromShowcase) "af_cabinet_showcase_idea_scrn" else "af_cabinet_main_idea_scrn"
        transport.send(eventName, news.toParams())
    }

    fun showInvestIdea(news: News) {
        //af
        val eventName = "af_cabinet_showcase_idea_scrn"
        transport.send(eventName, news.toParams())
    }

    fun onNewsActionClick(news: News, buttonName: String) {
        // af
        transport.send(
            "af_news_action_click",
            mapOf(
                "af_id" to news.id.toString(),
                "af_name" to news.name,
                "af_button_name" to buttonName
            )
        )
        // After the generic action click, product ideas also send an invest-tap event and a CRM
        // event, and collections send a CRM event and a buy-click event. Other news types send
        // nothing more.
        when (news.newsTypeId) {
            NewsTypeId.PRODUCTS_IDEA -> onProductIdeaInvestClick(
                news,
                if (cameFromShowcase) "af_cabinet_showcase_idea_invest_tap" else "af_cabinet_main_idea_invest_tap"
            )
            NewsTypeId.COLLECTIONS -> onCollectionInvestClick(news)
            else -> {}
        }
    }

    fun showProductIdeaNewsFrom(news: News, position: Int) {
        if (news.newsTypeId != NewsTypeId.PRODUCTS_IDEA) return
        //af
        val eventName = if (cameFromShowcase) "af_cabinet_showcase_idea_show" else "af_cabinet_main_idea_show"
        transport.send(
            eventName,
            mapOf(
                "af_item_id" to news.id.toString(),
                "af_name" to news.name,
                "af_position" to position.toString(),
            )
        )
    }

    fun onProductIdeaClick(news: News, position: Int) {
        // The event name is fixed to the main variant and does not depend on cameFromShowcase.
        transport.send(
            "af_cabinet_main_idea_tap",
            "af_item_id" to news.id.toString(),
            "af_name" to news.name,
            "af_position" to position.toString(),
        )
    }

    fun sendProductClickAnalytics(news: News, product: ShortAdsProduct) {
        // The event is chosen by news type and origin. PRODUCTS_IDEA with cameFromShowcase true
        // gives the showcase product tap. COLLECTIONS gives the selected product click. Any other
        // type gives null, so neither the af event nor the CRM event is sent.
        val event = when {
            news.newsTypeId == NewsTypeId.PRODUCTS_IDEA && cameFromShowcase -> {
                "af_cabinet_showcase_idea_product_tap"
            }
            news.newsTypeId == NewsTypeId.PRODUCTS_IDEA && !cameFromShowcase -> {
                "af_cabinet_main_idea_product_tap"
            }
            news.newsTypeId == NewsTypeId.COLLECTIONS -> {
                "af_cabinet_selected_product_click"
            }
            else -> null
        }

        event?.let {
            // Only product ideas send a CRM tap, while collections get the af event alone.
            if (news.newsTypeId == NewsTypeId.PRODUCTS_IDEA) {
                sendCrmEventInteractor.invoke(CabinetIdeaInvestTapEvent(news, cameFromShowcase))
            }
            onProductClick(news, product, event)
        }
    }

    private fun onProductClick(news: News, product: ShortAdsProduct, event: String) {
        // The final argument, from getAnalyticKeyId on the product identifier, is passed after the
        // explicit pairs.
        transport.send(
            event,
            "af_item_id" to news.id.toString(),
            "af_name" to news.name,
            "af_product_name" to product.displayName,
            "af_product_id" to product.identifier.id.toString(),
            product.identifier.getAnalyticKeyId()
        )
    }

    private fun onProductIdeaInvestClick(news: News, event: String) {
        transport.send(event, news.toParams())
        sendCrmEventInteractor.invoke(CabinetIdeaInvestTapEvent(news, cameFromShowcase))
    }

    private fun onCollectionInvestClick(news: News) {
        sendCrmEventInteractor.invoke(CabinetSelectedInvestTapEvent(news))
        transport.send("af_cabinet_selected_buy_click", news.toParams())
    }

    fun onNewsChipsClicked(
        typeId: AlfaNewsChips,
        oldChips: Set<AlfaNewsChips>,
        newChips: Set<AlfaNewsChips>,
    ) {
        // An event is sent only when the chip's membership differs between the old and new sets.
        // For example, NEWS present in oldChips and absent from newChips gives the news off event.
        // An unchanged chip, or any chip type other than NEWS and ANALYTICS, sends nothing.
        when (typeId) {
            AlfaNewsChips.NEWS -> when {
                typeId in oldChips && typeId !in newChips -> "af_news_block_ac_chip_news_off_click"
                typeId !in oldChips && typeId in newChips -> "af_news_block_ac_chip_news_on_click"
                else -> null
            }
            AlfaNewsChips.ANALYTICS -> when {
                typeId in oldChips && typeId !in newChips -> "af_news_block_ac_chip_analitic_off_click"
                typeId !in oldChips && typeId in newChips -> "af_news_block_ac_chip_analitic_on_click"
                else -> null
            }
            else -> null
        }?.let { transport.send(it) }
    }

    fun onAuthorClicked(newsId: String, newsName: String) {
        transport.send(
            "af_news_block_news_author_news_click",
            mapOf(
                "article_id" to newsId,
                "caption" to newsName,
            )
        )
    }

    fun onAuthorOpened() {
        transport.send("af_news_block_author_news_scrn")
    }

    // Подбор продукта

    fun onCollectionAmountScreenShow(collection: ShortCollection, products: List<ShortAdsProduct>) {
        // Each product is mapped to its analyticsProduct so that the shared
        // ShortCollection.toParams builder can be used.
        val analyticsProducts = products.map { it.analyticsProduct }
        transport.send("af_selected_step_1_scrn", collection.toParams(analyticsProducts))
    }

    fun onCollectionAmountScreenInvestClick(collection: ShortCollection, products: List<ShortAdsProduct>) {
        val analyticsProducts = products.map { it.analyticsProduct }
        transport.send("af_cabinet_selected_step_1_ok_click", collection.toParams(analyticsProducts))
    }

    fun onSelectPaymentMethodScreenShow(collection: ShortCollection, products: List<AnalyticsProduct>) {
        transport.send("af_cabinet_purchase_step1_selected", collection.toParams(products))
    }
}

/**
 * The product names and ids are each joined with joinToString's default ", " separator. For
 * example, ids 5 and 7 become "5, 7".
 */
internal fun ShortCollection.toParams(products: List<AnalyticsProduct>) = mapOf(
    "af_item_id" to id.toString(),
    "af_name" to name,
    "af_opif_only" to getOpifOnlyParam(products),
    "af_content_list" to products.joinToString { it.name },
    "af_product_id" to products.joinToString { it.id.id.toString() },
)

/**
 * By default this uses the news item's own products. showCollectionNews passes its list
 * explicitly. The joined names and ids are each written under two keys.
 */
internal fun News.toParams(products: List<AnalyticsProduct> = this.products.map { it.analyticsProduct }) = mapOf(
    "af_item_id" to id.toString(),
    "af_name" to name,
    "af_opif_only" to getOpifOnlyParam(products),
    "af_content_list" to products.joinToString { it.name },
    "af_products_name_list" to products.joinToString { it.name },
    "af_product_id" to products.joinToString { it.id.id.toString() },
    "af_products_id_list" to products.joinToString { it.id.id.toString() },
)

internal val News.isProductsIdea get() = newsTypeId == NewsTypeId.PRODUCTS_IDEA

private fun getOpifOnlyParam(products: List<AnalyticsProduct>): String {
    // An empty list also yields "1", because all is true on no elements. [Opif, Opif] gives "1",
    // and any non-Opif product gives "0".
    return if (products.all { it.type == EnlargedType.Opif }) "1" else "0"
}
