/*
 * Serializable request body pairing a reference id with the code, serialized under the key
 * confirmationCode.
 */
package ru.zensabex.abaccount.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class OtpRequest(
    private val referenceId: String,
    @SerialName("confirmationCode") private val code: String,
)
