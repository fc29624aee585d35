/*
 * Describes a finished operation for a result screen. Each subclass carries the data of one kind
 * of operation and passes the matching DisclaimerId to the base constructor, so the disclaimer is
 * fixed when the object is built. Two derived flags let callers branch on the subclass and the
 * payment method without casting.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Money

sealed class OperationsFinalArgs(
    val disclaimerId: DisclaimerId
) : Serializable {

    /**
     * True only for a Replenish whose order source is a client offer; every other subclass gives
     * false.
     */
    val isClientOfferReplenish: Boolean
        get() = this is Replenish && order.source is PurchaseSource.ClientOfferSource

    /**
     * Only the two purchase subclasses hold a payment method, so the exchanges always report
     * false.
     */
    val isRequisitePayment: Boolean
        get() = when (this) {
            is Replenish -> paymentMethod is PaymentMethod.Requisite
            is CollectionBuy -> paymentMethod is PaymentMethod.Requisite
            else -> false
        }

    class CollectionBuy(
        val order: ClientOrder.Collection,
        val paymentMethod: PaymentMethod,
        val ordersId: List<OrderId>,
    ) : OperationsFinalArgs(DisclaimerId.BuySuccess(order))

    class Replenish(
        val order: ClientOrder.Single,
        val paymentMethod: PaymentMethod,
        val ordersId: List<OrderId>,
        val additionalPurchase: ClientAdditionalPurchase? = null
    ) : OperationsFinalArgs(DisclaimerId.BuySuccess(order))

    /**
     * The fund ids are wrapped in FundId only for the disclaimer; the fields keep the raw Long
     * values.
     */
    class PifExchange(
        val sourceFundId: Long,
        val sourceFundName: String,
        val sourceFundImage: ColoredImage?,
        val sharesCount: Double,
        val sourceMoney: Money,
        val destFundId: Long,
        val destFundName: String,
        val destFundImage: ColoredImage?,
        val destSharesAmount: Double
    ) : OperationsFinalArgs(DisclaimerId.ExchangeSuccess(FundId(sourceFundId), FundId(destFundId)))

    /**
     * Unlike the other subclasses, its disclaimer does not depend on any of its fields.
     */
    class DuExchange(
        val contractId: Long,
        val sourceProduct: ShortClientProduct,
        val destProduct: ShortAdsProduct,
        val money: Money,
    ) : OperationsFinalArgs(DisclaimerId.DuExchangeSuccess)
}
