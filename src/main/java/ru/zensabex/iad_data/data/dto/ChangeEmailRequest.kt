/*
 * Serializable request body that pairs a new email with a signature string.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal class ChangeEmailRequest(
    val email: String,
    val signature: String
)
