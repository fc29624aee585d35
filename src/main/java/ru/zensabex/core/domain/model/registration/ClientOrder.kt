/*
 * Models a client's order as a closed, serializable set of two variants: a collection of items
 * priced through currency rates, and a single item. Both give callers the same items list, total
 * price, purchase source and replenish flag, so code can handle either without checking the type.
 */
package ru.zensabex.core.domain.model.registration

import java.io.Serializable

import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.offer.CurrenciesRate
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.sum

sealed class ClientOrder : Serializable {

    abstract val orderItems: List<OrderItem>
    abstract val fullPrice: Money
    abstract val source: PurchaseSource?
    abstract val isReplenish: Boolean

    data class Collection(
        val collection: ShortCollection,
        val rates: CurrenciesRate,
        val fundTariffs: Map<FundId, ProductTariffs.FundTariffs>,
        override val orderItems: List<OrderItem>,
        override val source: PurchaseSource?,
        override val isReplenish: Boolean
    ) : ClientOrder() {

        /**
         * Converts each item's money to rubles with the stored rates, then sums the results. It is
         * computed once at construction, and copy() builds a new instance, so it recomputes.
         */
        override val fullPrice = orderItems.map { rates.convertToRub(it.money) }.sum()
        /**
         * Null when orderItems is empty. The amount is taken unconverted, in the item's own
         * currency.
         */
        val firstOrderAmount = orderItems.firstOrNull()?.money
    }

    data class Single(
        val orderItem: OrderItem,
        override val isReplenish: Boolean,
        override val source: PurchaseSource?
    ) : ClientOrder() {

        /**
         * Wraps the one item so the shared list contract holds.
         */
        override val orderItems = listOf(orderItem)
        val request get() = orderItem.purchaseRequest
        /**
         * Taken as is, with no rate conversion.
         */
        override val fullPrice = orderItem.money
    }
}
