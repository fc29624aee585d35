/*
 * Reports the easy-buy final screen. Its display is tagged with the product id, while the product
 * card, invest and skip actions are sent as bare events. No state is kept, so the calls can come
 * in any order.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class FinalEasyBuyFlow(
    private val transport: AnalyticsTransport,
) {

    fun showFinalEasyBuy(productId: ProductId) {
        // The id is sent as the string of productId.id under af_product.
        transport.send(AnalyticsEvent.EASY_BUY_SCRN, AF_PRODUCT to productId.id.toString())
    }

    fun onProductCardClick() {
        transport.send(AnalyticsEvent.EASY_BUY_MAPA_TAP)
    }

    fun onInvestButtonClick() {
        transport.send(AnalyticsEvent.EASY_BUY_INVEST_TAP)
    }

    fun onSkipEasyBuy() {
        transport.send(AnalyticsEvent.EASY_BUY_SKIP)
    }

    private companion object AnalyticsEvent {
        const val EASY_BUY_SCRN = "af_cabinet_easybuy_scrn"
        const val EASY_BUY_MAPA_TAP = "af_cabinet_easybuy_product_tap"
        const val EASY_BUY_INVEST_TAP = "af_cabinet_easybuy_invest_tap"
        const val EASY_BUY_SKIP = "af_cabinet_easybuy_skip"

        const val AF_PRODUCT = "af_product"
    }
}
