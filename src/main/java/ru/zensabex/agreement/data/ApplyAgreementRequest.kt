/*
 * Serializable request carrying a type, with the optional code sent under the JSON key
 * confirmationCode.
 */
package ru.zensabex.agreement.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApplyAgreementRequest(
    val type: String,
    @SerialName("confirmationCode")
    val code: String? = null
)
