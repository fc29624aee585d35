/*
 * Bundles the order item, client order, additional purchase and currency into one Serializable
 * value that the client requisites screen reads from its navigation arguments.
 */
package ru.zensabex.lk.presentation.registration.requisites

import java.io.Serializable

import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.payment.Currency

class ClientRequisitesArgs(
    val item: OrderItem,
    val order: ClientOrder,
    val additionalPurchase: ClientAdditionalPurchase,
    val currency: Currency,
) : Serializable
