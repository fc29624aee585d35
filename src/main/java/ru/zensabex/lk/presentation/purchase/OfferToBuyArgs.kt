/*
 * Carries the isIssFull flag, the product, its yield and an optional source. Because it is
 * Serializable, every non-null field's type must also be serializable at runtime.
 */
package ru.zensabex.lk.presentation.purchase

import java.io.Serializable

import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.model.registration.PresignProduct

class OfferToBuyArgs(
    val isIssFull: Boolean,
    val product: PresignProduct,
    val yieldInfo: Yield,
    val source: PurchaseSource?,
) : Serializable
