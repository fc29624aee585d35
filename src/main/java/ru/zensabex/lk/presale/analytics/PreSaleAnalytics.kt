/*
 * Builds analytics events for the product sale flow and passes each one to the injected
 * AnalyticsTransport under a fixed event name. Most methods start from the product's own
 * parameters via toMap and then add a sell reason key. That key comes either from SaleReason.code
 * through getAnalyticsId at the bottom of the file, or from a fixed string. The class holds no
 * state besides the transport, so its methods can be called in any order. A single click may send
 * two events, as the reason click does.
 */
package ru.zensabex.lk.presale.analytics

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticsId
import ru.zensabex.data.analytics.transport.toMap
import ru.zensabex.lk.presale.domain.model.SaleCode
import ru.zensabex.lk.presale.domain.model.SaleReason

class PreSaleAnalytics(
    private val transport: AnalyticsTransport
) {

    /**
     * Sends the product parameters together with the reason's own reason field, not its code id,
     * under af_sell_pif.
     */
    fun sendEvent(
        saleReason: SaleReason,
        product: AnalyticsProduct,
    ) {
        val productRequest = product.toMap()
        val reasonNameArg = mapOf(
            "reasonName" to saleReason.reason,
        )
        // Map plus lets the right side win, so a reasonName key already produced by toMap would be
        // replaced by saleReason.reason.
        val map = productRequest + reasonNameArg
        transport.send(EVENT_SELL_PIF, map)
    }

    fun afCabinetProductSellReasonClick(product: AnalyticsProduct,saleReason: SaleReason) {
        // Computed once so that both events below carry the same id; for example, SaleCode.PROFIT
        // gives profit in each.
        val reason = saleReason.code.getAnalyticsId()

        val map = mapOf(
            EVENT_ARG_SELL_REASON to reason,
        )
        transport.send(
            EVENT_CABINET_PRODUCT_SELL_REASON_CLICK,
            product.toMap() + map
        )
        // The second event is built from scratch without toMap: the product name goes under
        // af_content_id, and the reason id goes under af_reason instead of sell_reason.
        val map2 = mapOf(
            EVENT_ARG_CONTENT_ID to product.name,
            EVENT_ARG_PRODUCT_TYPE to product.type.getAnalyticsId(),
            EVENT_ARG_REASON to reason
        )
        transport.send(
            EVENT_CABINET_PRODUCT_SELL_STEP0_REASON,
            map2
        )
    }

    /**
     * Unlike afCabinetProductSellExpertCallbackClick2, the sell reason here is a fixed string
     * rather than a value taken from a SaleReason.
     */
    fun afCabinetProductSellExpertCallbackClick(product: AnalyticsProduct,clientIk : String?) {
        // A null clientIk falls back to the literal СКС, so the client_ik key is always present.
        val map = mapOf(
            EVENT_ARG_SELL_REASON to "sell_reason_own_goal_without_card",
            EVENT_ARG_CLIENT_IK to (clientIk?:"СКС")
        )
        transport.send(
            EVENT_CABINET_PRODUCT_SELL_EXPERT_CALLBACK_CLICK,
            product.toMap() + map
        )

    }


    /**
     * Uses the same event name as afCabinetProductSellContinueClick2; the two differ only in where
     * sell_reason comes from, a fixed string here and the SaleReason code there.
     */
    fun afCabinetProductSellContinueClick(product: AnalyticsProduct) {
        val map = mapOf(
            EVENT_ARG_SELL_REASON to "sell_reason_own_goal_without_card",
        )
        transport.send(
            EVENT_CABINET_PRODUCT_SELL_CONTINUE_CLICK,
            product.toMap() + map
        )
    }

    /**
     * Sends the event name alone, with no product or reason parameters.
     */
    fun afCabinetProductSellCardGetClick() {
        transport.send(
            EVENT_CABINET_PRODUCT_SELL_CARD_GET_CLICK,
        )
    }

    fun afCabinetProductSellCloseClick(product: AnalyticsProduct,saleReason: SaleReason) {
        val map = mapOf(
            EVENT_ARG_SELL_REASON to saleReason.code.getAnalyticsId(),
        )
        transport.send(
            EVENT_CABINET_PRODUCT_SELL_CLOSE_CLICK,
            product.toMap() + map
        )
    }

    fun afCabinetProductSellContinueClick2(product: AnalyticsProduct,saleReason: SaleReason) {
        val map = mapOf(
            EVENT_ARG_SELL_REASON to saleReason.code.getAnalyticsId(),
        )
        transport.send(
            EVENT_CABINET_PRODUCT_SELL_CONTINUE_CLICK,
            product.toMap() + map
        )
    }

    /**
     * Describes a move from one product to another by names and ids rather than by an
     * AnalyticsProduct, so toMap is not used. The ids are sent as decimal strings, so 42L becomes
     * "42".
     */
    fun afCabinetProductSelltochangeClick(
        sourceName: String,
        sourceId: Long,
        destName: String,
        destId: Long,
        saleReason: SaleReason
    ) {
        val map = mapOf(
            EVENT_ARG_PRODUCT_FROM_ID to sourceId.toString(),
            EVENT_ARG_CONTENT_FROM_NAME to sourceName,
            EVENT_ARG_PRODUCT_TO_ID to destId.toString(),
            EVENT_ARG_CONTENT_TO_NAME to destName,
            EVENT_ARG_SELL_REASON to saleReason.code.getAnalyticsId()
        )
        transport.send(
            EVENT_CABINET_PRODUCT_SELLTOCHANGE_CLICK,
            map
        )
    }

    fun afCabinetProductSellExpertCallbackClick2(
        product : AnalyticsProduct,
        saleReason: SaleReason,
        clientIk : String?
    ) {
        val map = mapOf(
            EVENT_ARG_SELL_REASON to saleReason.code.getAnalyticsId(),
            EVENT_ARG_CLIENT_IK to (clientIk ?: "СКС")
        )
        transport.send(
            EVENT_CABINET_PRODUCT_SELL_EXPERT_CALLBACK_CLICK,
            product.toMap() + map
        )
    }

    /**
     * Builds the same map as afCabinetProductSellExpertCallbackClick2 but reports it under the
     * sent event name.
     */
    fun afCabinetProductSellExpertCallbackSent(
        product : AnalyticsProduct,
        saleReason: SaleReason,
        clientIk : String?
    ) {
        val map = mapOf(
            EVENT_ARG_SELL_REASON to saleReason.code.getAnalyticsId(),
            EVENT_ARG_CLIENT_IK to (clientIk ?: "СКС")
        )
        transport.send(
            EVENT_CABINET_PRODUCT_SELL_EXPERT_CALLBACK_SENT,
            product.toMap() + map
        )
    }

    /**
     * Event names and argument keys, private to this class so that callers go through the methods
     * above.
     */
    private companion object {

        const val EVENT_SELL_PIF = "af_sell_pif"
        const val EVENT_CABINET_PRODUCT_SELL_REASON_CLICK = "af_cabinet_product_sell_reason_click"
        const val EVENT_CABINET_PRODUCT_SELL_STEP0_REASON = "af_product_sell_step0_reason"
        const val EVENT_CABINET_PRODUCT_SELL_EXPERT_CALLBACK_CLICK = "af_cabinet_product_sell_expert_callback_click"
        const val EVENT_CABINET_PRODUCT_SELL_CONTINUE_CLICK = "af_cabinet_product_sell_continue_click"
        const val EVENT_CABINET_PRODUCT_SELL_CARD_GET_CLICK = "af_cabinet_product_sell_card_get_click"
        const val EVENT_CABINET_PRODUCT_SELL_CLOSE_CLICK = "af_cabinet_product_sell_close_click"
        const val EVENT_CABINET_PRODUCT_SELLTOCHANGE_CLICK = "af_cabinet_product_selltochange_click"
        const val EVENT_CABINET_PRODUCT_SELL_EXPERT_CALLBACK_SENT = "af_cabinet_product_sell_expert_callback_sent"

        const val EVENT_ARG_SELL_REASON = "sell_reason"
        const val EVENT_ARG_PRODUCT_FROM_ID= "af_product_from_id"
        const val EVENT_ARG_PRODUCT_TO_ID  = "af_product_to_id"
        const val EVENT_ARG_CONTENT_FROM_NAME = "af_content_from_id"
        const val EVENT_ARG_CONTENT_TO_NAME = "af_content_to_id"
        const val EVENT_ARG_CLIENT_IK = "client_ik"
        const val EVENT_ARG_CONTENT_ID = "af_content_id"
        const val EVENT_ARG_PRODUCT_TYPE = "af_product_type"
        const val EVENT_ARG_REASON = "af_reason"
    }
}

/**
 * Maps each SaleCode to the string sent as the reason id. The when has no else branch, so adding a
 * SaleCode entry stops compilation until a value is added here.
 */
internal fun SaleCode.getAnalyticsId() = when (this) {
    SaleCode.DEPOSIT -> "deposite"
    SaleCode.PROFIT -> "profit"
    SaleCode.DECREASE_MARKET -> "decrease_market"
    SaleCode.OWN_CONTROL-> "own_control"
    SaleCode.OWN_GOAL -> "own_goal"
    SaleCode.NOT_YIELD -> "not_yield"
    SaleCode.OTHER -> "other"
}
