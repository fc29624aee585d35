/*
 * Holds what a payment step needs to start. The product and whether this is a replenishment are
 * required, and the rest is optional context.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Money

/**
 * additionalPurchase has no default, so callers must pass it, even as null. It accepts only the
 * First variant.
 */
class PaymentScreenArgs(
    val productId: ProductId,
    val isReplenish: Boolean,
    val purchaseRequest: PurchaseRequest? = null,
    val amount: Money? = null,
    val source: PurchaseSource? = null,
    val additionalPurchase: ClientAdditionalPurchase.First?,
    val defaultMethod: PaymentMethod? = null,
    val horizonPeriod: HorizonPeriod? = null
) : Serializable
