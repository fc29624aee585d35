/*
 * Sends detail-show and invest-click events for a recommended product. Both events go through one
 * private helper, so they always carry the same pair of parameters: the product name and a type
 * label derived from its EnlargedType.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class RecommendedProductAnalytics(private val transport: AnalyticsTransport) {

    fun onDetailShow(product: AnalyticsProduct) {
        send("af_cabinet_goustproduct_detail_show", product.name, product.type.typeToString())
    }

    fun onInvestClick(product: AnalyticsProduct) {
        send("af_cabinet_goustproduct_detail_click", product.name, product.type.typeToString())
    }

    /**
     * The flags are checked in order, isPif then isIis then isDu, so a type with several set gets
     * the first match. With none set, the label is an empty string, and it is still sent.
     */
    private fun EnlargedType.typeToString(): String {
        return when {
            isPif -> "ПИФ"
            isIis -> "ИИС"
            isDu -> "ДУ"
            else -> ""
        }
    }

    private fun send(event: String, name: String, type: String) {
        transport.send(
            event,
            "af_product_name" to name,
            "af_product_type" to type
        )
    }
}
