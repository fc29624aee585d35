/*
 * Carries what a horizon selection step needs about a product: its id, type, display name and
 * minimum amount, plus an optional purchase source.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money

class ClientSelectHorizonArgs(
    val id: ProductId,
    val type: EnlargedType,
    val displayName: String,
    val minAmount: Money,
    val source: PurchaseSource? = null,
) : Serializable
