/*
 * Sends the showcase product-detail view event directly. The qualification events are delegated by
 * product id to the injected QualificationAnalyticsFlow, which does the actual reporting for them.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticKeyId
import ru.zensabex.data.qualification.analytics.QualificationAnalyticsFlow

class ShowcaseDetailsAnalyticsFlow(
    private val transport: AnalyticsTransport,
    private val qualificationAnalyticsFlow: QualificationAnalyticsFlow
) {

    /**
     * The third parameter pair comes from getAnalyticKeyId on the product id. The type label here
     * only distinguishes isPif from everything else. Unlike RecommendedProductAnalytics, an IIS or
     * unflagged product is therefore labelled "ДУ".
     */
    fun onShowcaseProductDetail(ads: AnalyticsProduct) {
        transport.send(
            "af_cabinet_content_view",
            "af_product_id" to ads.id.id.toString(),
            ads.id.getAnalyticKeyId(),
            "af_product_name" to ads.name,
            "af_product_type" to if (ads.type.isPif) "ПИФ" else "ДУ"
        )
    }

    fun onQualInfoInvestClick(id: ProductId) {
        qualificationAnalyticsFlow.onQualInfoInvest(id)
    }

    fun onQualInfoClick(id: ProductId) {
        qualificationAnalyticsFlow.onQualInfoClick(id)
    }

    fun onQualInfoButtonClick(id: ProductId) {
        qualificationAnalyticsFlow.onQualInfoButtonClick(id)
    }

    /**
     * The qualification show event is forwarded only when qualified is true; otherwise nothing is
     * sent.
     */
    fun onActionBlockLoaded(product: AnalyticsProduct, qualified: Boolean) {
        if (qualified) qualificationAnalyticsFlow.onQualProductShow(product.id)
    }
}
