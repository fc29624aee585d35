/*
 * Serializable arguments bundling a client order with an additional purchase; saveBinding is true
 * unless set otherwise.
 */
package ru.zensabex.lk.presentation.acquiring

import java.io.Serializable

import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder

class ClientAcquiringArgs(
    val order: ClientOrder,
    val additionalPurchase: ClientAdditionalPurchase,
    val saveBinding: Boolean = true
) : Serializable
