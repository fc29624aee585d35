/*
 * Bundles a collection order, its additional purchase and an optional currency into one
 * Serializable navigation argument.
 */
package ru.zensabex.lk.presentation.multi_requisites

import java.io.Serializable

import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Currency

class ClientMultiRequisitesArgs(
    val order: ClientOrder.Collection,
    val additionalPurchase: ClientAdditionalPurchase,
    val currency: Currency? = null,
): Serializable
