/*
 * Reports purchase analytics for clients and guests. The public client and guest product methods
 * feed a shared onBuyProduct. It builds one parameter map and sends it as a payment event, then an
 * optional survey event, then an online or offline event. Collection purchases send a separate,
 * smaller event. AnalyticIdsProvider supplies the crmId added to every product purchase, and the
 * remaining methods each send a single fixed event.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.orZero
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticKeyId
import ru.zensabex.data.analytics.transport.getAnalyticsId
import ru.zensabex.lk.data.utils.commaSeparated

class BuyAnalyticsFlow(
    private val transport: AnalyticsTransport,
    private val idsProvider: AnalyticIdsProvider
) {

    fun onClientBuyProduct(
        amount: Double?,
        paymentMethod: PaymentMethod,
        orderItems: List<OrderItem>,
        orderList: List<OrderId>,
        isReplenish: Boolean,
        source: PurchaseSource?,
        newsId: NewsId?
    ) {
        // af_type is 2 for replenishment and 1 for an ordinary client purchase; guest purchases
        // use 0.
        onBuyProduct(
            amount = amount,
            paymentSystem = paymentMethod.getAnalyticsId(),
            orderItems = orderItems,
            orderList = orderList,
            type = if (isReplenish) 2 else 1,
            purchaseSource = source,
            newsId = newsId
        )
    }

    fun onClientBuyCollections(order: ClientOrder.Collection) {
        // Collections that are client offers send nothing.
        if (order.collection.isClientOffer) return

        onBuyCollection(
            fullPrice = order.fullPrice.amount,
            structureList = order.orderItems.map { orderItem -> orderItem.money.amount },
            collection = order.collection
        )
    }

    fun onGuestBuyProduct(order: GuestOrder, paymentType: PaymentType, orderId: OrderId?) {
        // A null orderId yields an empty order list, so af_order_list is left out.
        onBuyProduct(
            amount = order.fullPrice.amount,
            paymentSystem = paymentType.getAnalyticsId(),
            orderItems = listOf(order.orderItem),
            orderList = listOfNotNull(orderId),
            type = 0
        )
    }

    private fun onBuyProduct(
        amount: Double?,
        paymentSystem: String,
        orderItems: List<OrderItem>,
        orderList: List<OrderId>,
        type: Int,
        purchaseSource: PurchaseSource? = null,
        newsId: NewsId? = null
    ) {
        val productIdList = orderItems.map { orderItem -> orderItem.identifier }
        val structureList = orderItems.map { orderItem -> orderItem.money.amount }
        // Money is built from amount.orZero() for the amount-bearing sends. The string parameters
        // use amount.toString(), which gives the text "null" for a null amount.
        val money = Money(amount.orZero())

        // The same joined id string fills both af_product_id and af_content_list.
        val productIdString = productIdList.map { productId -> productId.id.toString() }.commaSeparated()
        val purchaseParams = mutableMapOf(
            "af_sum" to amount.toString(),
            "af_revenue" to amount.toString(),
            "af_currency" to Currency.RUB.code,
            "af_payment_system" to paymentSystem,
            "crmId" to idsProvider.crmId,
            "af_type" to type.toString(),
            "af_product_id" to productIdString,
            "af_content_list" to productIdString,
            "af_product_name" to orderItems.joinToString { it.displayName },
            "af_structure_list" to structureList.joinToString { it.toString() }
        )

        // fund_id and strategy_id are added only when their joined id strings are non-empty, so an
        // order with no fund items has no fund_id key.
        val fundIds = productIdList.filter { it.isFund }.map { it.id.toString() }.commaSeparated()
        val strategyIds = productIdList.filter { it.isStrategy }.map { it.id.toString() }.commaSeparated()
        if (fundIds.isNotEmpty()) {
            purchaseParams["fund_id"] = fundIds
        }
        if (strategyIds.isNotEmpty()) {
            purchaseParams["strategy_id"] = strategyIds
        }

        if (orderList.isNotEmpty()) {
            purchaseParams["af_order_list"] = orderList.joinToString { it.toString() }
        }
        // purchaseParams is sent here and reused for the online or offline event below.
        transport.sendWithAmount(
            event = "af_purchase_payment",
            amount = money,
            purchaseParams
        )

        // A survey event is sent only for SurveySource purchases. It reads the first order item,
        // so an empty orderItems list throws NoSuchElementException here.
        if (purchaseSource is PurchaseSource.SurveySource) {
            val surveyParams = HashMap<String, String>()
            surveyParams["af_survey_id"] = purchaseSource.id.toString()
            val productIdentifier = orderItems.first().identifier
            // With a news id the purchase is reported as a selection by news id. Otherwise it is
            // reported as a product, with the pair from getAnalyticKeyId added as an extra key.
            if (newsId != null) {
                surveyParams["af_news_id"] = newsId.id.toString()
                surveyParams["af_product_type"] = "selection"
            } else {
                surveyParams["af_product_id"] = productIdentifier.id.toString()
                surveyParams[productIdentifier.getAnalyticKeyId().first] = productIdentifier.getAnalyticKeyId().second
                surveyParams["af_product_type"] = "product"
            }

            transport.send(event = "af_purchase_survey", surveyParams)
        }

        // Payment system id "3" selects the offline event; every other id selects the online one.
        val purchaseAnalyticsId = if (paymentSystem == "3") {
            "af_purchase_offline"
        } else {
            "af_purchase_online"
        }

        transport.sendWithAmount(event = purchaseAnalyticsId, amount = money, purchaseParams)
    }

    private fun onBuyCollection(
        fullPrice: Double?,
        structureList: List<Double>,
        collection: ShortCollection
    ) {
        // The sum is fullPrice.toString(), and the per-item amounts are joined with joinToString's
        // default comma-and-space separator.
        transport.send(
            event = "af_cabinet_purchase_selected",
            "af_sum" to fullPrice.toString(),
            "af_item_id" to collection.analyticsId.toString(),
            "af_name" to collection.name,
            "af_sum_list" to structureList.joinToString { it.toString() }
        )
    }

    fun onPaymentFailure() {
        transport.send("af_cabinet_purchase_error")
    }

    fun onCommissionHintClicked(clientOfferId: Long) {
        transport.send(
            event = "af_cabinet_personal_offer_final_commission_help",
            "af_offer_id" to clientOfferId.toString()
        )
    }

    fun onPayBySbpClicked(product: AnalyticsProduct, isClient: Boolean) {
        // The product's getAnalyticKeyId pair is sent as a fourth parameter.
        transport.send(
            event = if (isClient) "af_cabinet_sbp_bank_tap" else "af_sbp_bank_tap",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId()
        )
    }

    /**
     * Both AB methods tag their event with type buy.
     */
    fun onAbConnectClicked() {
        transport.send(
            event = "af_product_sell_step2_ab_connect",
            "type" to "buy"
        )
    }

    fun onAbSelected() {
        transport.send(
            event = "af_product_sell_step2_ab_selected",
            "type" to "buy"
        )
    }
}
