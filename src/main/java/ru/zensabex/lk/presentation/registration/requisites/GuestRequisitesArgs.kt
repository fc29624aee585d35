/*
 * Holds the order item and guest order, passed as one Serializable navigation argument to the
 * guest requisites screen.
 */
package ru.zensabex.lk.presentation.registration.requisites

import java.io.Serializable

import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.OrderItem

class GuestRequisitesArgs(
    val item: OrderItem,
    val order: GuestOrder,
) : Serializable
