/*
 * Wraps one collection order as a java.io.Serializable argument for the client payment screen.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation.client

import java.io.Serializable

import ru.zensabex.core.domain.model.registration.ClientOrder

class ClientCollectionPaymentArgs(
    val order: ClientOrder.Collection
) : Serializable
