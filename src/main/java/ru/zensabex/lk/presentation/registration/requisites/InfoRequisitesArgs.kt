/*
 * Carries the product identifier, an optional purchase request and the currency to the info
 * requisites screen as a Serializable data class.
 */
package ru.zensabex.lk.presentation.registration.requisites

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Currency

data class InfoRequisitesArgs(
    val identifier: ProductId,
    val request: PurchaseRequest?,
    val currency: Currency,
) : Serializable
