/*
 * Wraps one guest order as a Serializable navigation argument.
 */
package ru.zensabex.lk.presentation.multi_requisites

import java.io.Serializable

import ru.zensabex.core.domain.model.registration.GuestOrder

class GuestMultiRequisitesArgs(
    val order: GuestOrder
): Serializable
