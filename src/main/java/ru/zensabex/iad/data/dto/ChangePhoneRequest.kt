/*
 * Serializable request body that holds only the new phone number.
 */
package ru.zensabex.iad.data.dto

import kotlinx.serialization.Serializable

@Serializable
class ChangePhoneRequest(
    val newPhone: String
)
