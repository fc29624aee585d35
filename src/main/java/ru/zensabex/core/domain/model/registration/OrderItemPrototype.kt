/*
 * Wraps a finished OrderItem as a template whose accessors forward a subset of its fields.
 * Indexing it with an amount produces a new item that differs only in money.
 */
package ru.zensabex.core.domain.model.registration

import ru.zensabex.core.domain.model.CustomCommission
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

class OrderItemPrototype(private val prototype: OrderItem) {
    val identifier: ProductId get() = prototype.identifier
    val type: EnlargedType get() = prototype.type
    val minAmounts: List<Money> get() = prototype.minAmounts
    val customCommission: CustomCommission? get() = prototype.customCommission
    val acquiringEnabled: Boolean get() = prototype.acquiringEnabled
    val hasCommission: Boolean get() = prototype.hasCommission
    val displayName: String get() = prototype.displayName
    val currency: Currency get() = prototype.currency
    val request get() = prototype.purchaseRequest
    /**
     * Called as prototype[money]. Copy leaves the wrapped item unchanged, so one prototype can
     * yield items for many amounts.
     */
    operator fun get(money: Money): OrderItem {
        return prototype.copy(money = money)
    }
}
