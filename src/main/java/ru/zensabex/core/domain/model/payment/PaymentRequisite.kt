/*
 * Serializable pairing of bank requisites with a personal account string.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

data class PaymentRequisite(
    val bank: BankPaymentRequisite,
    val personalAccount: String
) : Serializable
