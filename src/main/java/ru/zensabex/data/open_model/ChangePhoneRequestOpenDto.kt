/*
 * Serializable request body that carries the new phone number for a phone change.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ChangePhoneRequestOpenDto(
    val newPhone: String
)
