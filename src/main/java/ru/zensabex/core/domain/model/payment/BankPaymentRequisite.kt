/*
 * Carries one bank's payment details: identifier, name, BIC, correspondent account and an optional
 * image.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

data class BankPaymentRequisite(
    val bankId: String,
    val bankName: String,
    val bankBic: String,
    val bankCorrAccount: String,
    val image: String? = null
) : Serializable
