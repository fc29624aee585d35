/*
 * Bundles the flag, client product, optional purchase request, strategy yield and optional source
 * as one Serializable value, so every field must also be serializable at runtime.
 */
package ru.zensabex.lk.presentation.purchase

import java.io.Serializable
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.model.registration.PurchaseRequest

class OfferToReplenishArgs(
    val isIssFull: Boolean,
    val shortClientProduct: ShortClientProduct,
    val purchaseRequest: PurchaseRequest?,
    val strategyYield: Yield,
    val source: PurchaseSource?,
) : Serializable
