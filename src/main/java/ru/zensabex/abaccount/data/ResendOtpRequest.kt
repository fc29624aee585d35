/*
 * Serializable request body whose only field is the reference id string.
 */
package ru.zensabex.abaccount.data

import kotlinx.serialization.Serializable

@Serializable
internal class ResendOtpRequest(
    private val referenceId: String,
)
