/*
 * Serializable holder of one non-null authUrl; decoding fails without it.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaIdAuthURLOpenDto(
    val authUrl: String
)
