/*
 * Serializable response that holds a phone-change status as a plain string.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ChangePhoneStatusOpenDto(
    val status: String
)
