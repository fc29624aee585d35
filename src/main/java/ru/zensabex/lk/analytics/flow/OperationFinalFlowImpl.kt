/*
 * Reports analytics and CRM events for the final screen shown after an operation, choosing the
 * events by the OperationsFinalArgs variant. A replenish sends a transport event, a buy-flow event
 * and a CRM event. Fund and product exchanges report only to the exchange flow. A collection
 * purchase goes to the buy flow and then either to client-offer analytics or to CRM. Only a
 * replenish reports a done tap, and disclaimer taps report nothing.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticKeyId
import ru.zensabex.data.analytics.transport.getAnalyticsId
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.client.CabinetPurchaseScrnEvent
import ru.zensabex.lk.domain.model.crm_events.client.CrmOpType
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.presentation.operations_final.analytics.OperationFinalFlow
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow

/**
 * The class holds no mutable state. Each call turns its args into events on the injected flows,
 * transport and CRM interactor.
 */
class OperationFinalFlowImpl(
    private val transport: AnalyticsTransport,
    private val productSaleFlow: ProductSaleFlow,
    private val productExchangeFlow: ProductExchangeFlow,
    private val buyAnalyticsFlow: BuyAnalyticsFlow,
    private val commonAnalytics: Analytics,
    private val clientOfferAnalytics: ClientOfferAnalytics,
    private val sendCrmEventInteractor: SendCrmEventInteractor,
) : OperationFinalFlow {

    /**
     * The caller passes isClientOfferPurchase separately from args. It is read only in the
     * CollectionBuy branch and ignored by every other variant.
     */
    override suspend fun screenShowed(args: OperationsFinalArgs, isClientOfferPurchase: Boolean) {
        when (args) {
            is OperationsFinalArgs.Replenish -> {
                // The funnel transport event is sent first, then the buy-flow event, and the CRM
                // event is sent last.
                sendScreenShowed(args)
                sendReplenish(args)

                sendCrmEventInteractor(
                    CabinetPurchaseScrnEvent(
                        type = CrmOpType.Replenish,
                        paymentMethod = args.paymentMethod,
                        amount = args.order.fullPrice,
                        orderItems = args.order.orderItems,
                    )
                )
            }

            is OperationsFinalArgs.PifExchange -> {
                // A fund exchange carries raw fund ids, so each is wrapped as
                // ProductId.fund(FundId(...)). The DU branch below passes product ids that the
                // args already hold.
                productExchangeFlow.cabinetChangeSuccessShow(
                    fromName = args.sourceFundName,
                    fromId = ProductId.fund(FundId(args.sourceFundId)),
                    destId = ProductId.fund(FundId(args.destFundId)),
                    destName = args.destFundName,
                    summ = args.sourceMoney,
                )
            }

            is OperationsFinalArgs.DuExchange -> {
                productExchangeFlow.cabinetChangeSuccessShow(
                    fromName = args.sourceProduct.displayName,
                    fromId = args.sourceProduct.productId,
                    destId = args.destProduct.identifier,
                    destName = args.destProduct.displayName,
                    summ = args.money,
                )
            }

            is OperationsFinalArgs.CollectionBuy -> {
                // Here the payment method is always PaymentMethod.Requisite and the order list is
                // empty, whatever args.paymentMethod holds. The CRM event below uses
                // args.paymentMethod instead.
                buyAnalyticsFlow.onClientBuyProduct(
                    amount = args.order.fullPrice.amount,
                    paymentMethod = PaymentMethod.Requisite,
                    orderItems = args.order.orderItems,
                    orderList = emptyList(),
                    isReplenish = args.order.isReplenish,
                    source = args.order.source,
                    newsId = args.order.collection.newsId,
                )

                // The safe cast yields null when the order is not a ClientOrder.Collection, and
                // the CRM event is then sent with news = null.
                val collection: ShortCollection? = (args.order as? ClientOrder.Collection)?.collection

                // A client-offer purchase reports only the collection's analyticsId to
                // clientOfferAnalytics and skips the CRM event. Any other collection purchase
                // sends the CRM event instead.
                if (isClientOfferPurchase) {
                    clientOfferAnalytics.onFinalStepShow(args.order.collection.analyticsId)
                } else {
                    sendCrmEventInteractor(
                        CabinetPurchaseScrnEvent(
                            type = CrmOpType.Collection,
                            paymentMethod = args.paymentMethod,
                            amount = args.order.fullPrice,
                            orderItems = args.order.orderItems,
                            news = collection
                        )
                    )
                }
            }
        }
    }

    /**
     * Only a Replenish done tap sends an event, always with af_source set to "1". Every other
     * variant sends nothing.
     */
    override fun doneClicked(args: OperationsFinalArgs) {
        when (args) {
            is OperationsFinalArgs.Replenish -> {
                transport.send("af_cabinet_refill_return", "af_source" to "1")
            }
            else -> {
                // no-op
            }
        }
    }

    override fun disclaimerClicked(args: OperationsFinalArgs) {
        // no-op
    }

    private fun sendScreenShowed(args: OperationsFinalArgs.Replenish) {
        val payment = args.paymentMethod
        // For example, an order with isReplenish true sends "af_cabinet_refill_success", and one
        // with false sends "af_content_purchase_success".
        val transaction = if (args.order.isReplenish) "af_cabinet_refill_success" else "af_content_purchase_success"

        // The item's display name fills both af_content_id and af_product_name. The identifier
        // adds its own key/value pair through getAnalyticKeyId(). af_options comes from the shared
        // Analytics refillOption at send time.
        transport.send(
            transaction,
            "af_content_id" to args.order.orderItem.displayName,
            "af_product_name" to args.order.orderItem.displayName,
            args.order.orderItem.identifier.getAnalyticKeyId(),
            "af_product_type" to args.order.orderItem.type.getAnalyticsId(),
            "af_options" to commonAnalytics.refillOption.id,
            "af_sum" to args.order.fullPrice.amount.toString(),
            "af_payment_system" to payment.getAnalyticsId(),
        )
    }

    private fun sendReplenish(args: OperationsFinalArgs.Replenish) {
        // Unlike the CollectionBuy branch, this passes the real payment method and the order ids
        // from the args. newsId is null because a replenish has no collection.
        buyAnalyticsFlow.onClientBuyProduct(
            amount = args.order.fullPrice.amount,
            paymentMethod = args.paymentMethod,
            orderItems = args.order.orderItems,
            orderList = args.ordersId,
            isReplenish = args.order.isReplenish,
            source = args.order.source,
            newsId = null,
        )
    }
}
