/*
 * Serializable value that ties a list of product ids to optional payment requisites and their bank
 * status.
 */
package ru.zensabex.iad_requisites.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.core.domain.model.product.SpecProductId

data class AccuralRequisites(
    val products: List<SpecProductId>,
    val requisites: PaymentRequisite?,
    val status: BankRequisitesStatus
) : Serializable
