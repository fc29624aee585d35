/*
 * Reports product-card screen events to the analytics transport, mostly as bare event names
 * through the private send helper. Visibility events go through throttleSend, which drops them
 * until the clock has moved far enough past the moment the object was built, while click and
 * scroll events go out at once. Two pieces of state are shared across calls: startTime, fixed at
 * construction and never reset, and trackedVideo, which limits the video click event to one per
 * card show. onProductCardShow clears trackedVideo, so it has to be called when a card opens for
 * that limit to start again.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.Clock
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticKeyId
import ru.zensabex.data.analytics.transport.getAnalyticsId
import ru.zensabex.data.analytics.transport.getFullParams

class ShowcaseDetailsAnalyticsFlowV2 (
    private val transport: AnalyticsTransport,
    private val clock: Clock
) {

    /**
     * Read once at construction; later product shows don't move it, so the throttle window only
     * covers the start of this object's life.
     */
    private val startTime: Long = clock.nowSeconds()

    /**
     * True after the first video click since construction or since the last onProductCardShow.
     */
    private var trackedVideo = false

    fun afProductcardCloseClick() {
        send("af_newproductcard_close_click")
    }

    fun afProductcardWhatIssuerDetailClick() {
        send("af_productcard_what_issuer_detail_click")
    }

    fun afNewproductcard1boxClick() {
        send("af_newproductcard_1box_click")
    }

    fun afNewproductcard2boxClick() {
        send("af_newproductcard_2box_click")
    }

    /**
     * Points 1 to 3 map to fixed names, and any other value is formatted into the name, so 5 gives
     * af_newproductcard_5point_click and 0 gives af_newproductcard_0point_click.
     */
    fun afNewProductcardPointClick(point: Int) {
        send(
            when (point) {
                1 -> "af_newproductcard_1point_click"
                2 -> "af_newproductcard_2point_click"
                3 -> "af_newproductcard_3point_click"
                else -> "af_newproductcard_${point}point_click"
            }
        )
    }

    fun afNewproductcardMaininfoShow() {
        throttleSend("af_newproductcard_maininfo_show")
    }

    fun afNewproductcardManagerShow() {
        throttleSend("af_newproductcard_manager_show")
    }

    fun afOnVideoShow() {
        throttleSend("af_newproductcard_video_show")
    }

    fun afOnVideoClicked() {
        // Later clicks are dropped until onProductCardShow resets the flag.
        if (!trackedVideo) {
            send("af_newproductcard_video_click")
            trackedVideo = true
        }
    }

    fun afNewproductcardIssuerShow() {
        throttleSend("af_newproductcard_issuer_show")
    }

    fun afNewproductcardTermsShow() {
        throttleSend("af_newproductcard_terms_show")
    }

    fun afNewproductcardMoveShow() {
        throttleSend("af_newproductcard_move_show")
    }

    fun onChartBecomeVisible() {
        throttleSend("af_newproductcard_graf_show")
    }

    fun afNewproductcardCatShow() {
        throttleSend("af_newproductcard_cat_show")
    }

    fun afNewproductcardLawyerShow() {
        throttleSend("af_newproductcard_lawyer_show")
    }

    fun afNewproductcardMaininfoClick() {
        send("af_newproductcard_maininfo_click")
    }

    fun afNewproductcardManagerInfoClick() {
        send("af_newproductcard_manager_info_click")
    }

    fun afNewproductcardNewsClick() {
        send("af_newproductcard_news_click")
    }

    /**
     * Sends the product name and the numeric id as strings, plus the extra parameter pair that
     * getAnalyticKeyId builds from the same id.
     */
    fun afNewproductcardCalculatorShow(productName: String, productId: ProductId) {
        transport.send(
            "af_productcard_calc_show",
            "af_product_name" to productName,
            "af_product_id" to productId.id.toString(),
            productId.getAnalyticKeyId()
        )
    }

    fun afNewproductcardCalculatorClick() {
        send("af_productcard_calc_click")
    }

    /**
     * The product name is sent twice, under both the content-id and product-name keys, and the
     * type is reported through its analytics id.
     */
    fun onPdfClick(product: AnalyticsProduct) {
        transport.send(
            "af_cabinet_product_doc_about_click",
            "af_content_id" to product.name,
            "af_product_name" to product.name,
            "af_product_type" to product.type.getAnalyticsId(),
        )
    }

    fun afNewproductcardFaqClick() {
        send("af_newproductcard_faq_click")
    }

    fun afNewproductcardFaqQuestClick() {
        send("af_newproductcard_faq_quest_click")
    }

    fun afNewproductcardIssuerMoreClick() {
        send("af_newproductcard_issuer_more_click")
    }

    fun afNewproductcardTermsScroll() {
        send("af_newproductcard_terms_scroll")
    }

    fun afNewproductcardTermsClick() {
        send("af_newproductcard_terms_click")
    }

    fun afConditionsMinSummClick() {
        send("af_newproductcard_terms_info_minsum_click")
    }

    fun afConditionsTermClick() {
        send("af_newproductcard_terms_info_term_click")
    }

    fun afConditoinsRiskLevelClick() {
        send("af_newproductcard_terms_info_risk_click")
    }

    fun afConditionsProductTypeClick() {
        send("af_newproductcard_terms_info_type_click")
    }

    fun afConditionsComissionInClick() {
        send("af_newproductcard_terms_info_comin_click")
    }

    fun afConditionsComissionOutClick() {
        send("af_newproductcard_terms_info_comout_click")
    }

    fun afNewproductcardMoveAllClick() {
        send("af_newproductcard_move_all_click")
    }

    fun afNewproductcardMoveAllScroll() {
        send("af_newproductcard_move_all_scroll")
    }

    fun afNewproductcardCatScroll() {
        send("af_newproductcard_cat_scroll")
    }

    fun onDisclaimerClicked() {
        send("af_newproductcard_lawyer_click")
    }

    /**
     * Combines the product's full parameter set with the card type and two flags written as "1" or
     * "0": whether the product type is IIS, and the qual argument.
     */
    fun onProductCardMainButtonClick(product: AnalyticsProduct, qual: Boolean) {
        transport.send(
            "af_newproductcard_mainbutton_click",
            product.getFullParams() + mapOf(
                "af_cardtype" to "NEW",
                "af_iis" to if (product.type.isIis) "1" else "0",
                "af_qual" to if (qual) "1" else "0"
            ),
        )
    }

    fun onProductCardShow(product: AnalyticsProduct, qual: Boolean) {
        // Reset before the show event, so a video click on this card is reported again even if one
        // was already reported on an earlier card.
        trackedVideo = false
        transport.send(
            "af_newproductcard_show",
            product.getFullParams() + mapOf(
                "af_cardtype" to "NEW",
                "af_iis" to if (product.type.isIis) "1" else "0",
                "af_qual" to if (qual) "1" else "0"
            ),
        )
    }

    private fun send(event: String, vararg params: Pair<String, String>) {
        transport.send(event, *params)
    }

    // Show events are skipped during the first second after the flow is created
    private fun throttleSend(event: String) {
        // Strict comparison on the clock's reading: with startTime 100, a call at 101 is dropped
        // and one at 102 is sent, so events pass only once the reading reaches startTime + 2.
        if (clock.nowSeconds() > startTime + 1) {
            send(event)
        }
    }

}
