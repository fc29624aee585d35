/*
 * Serializable session holding a single authUri string, keyed by property name.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DPSessionOpenDto(
    val authUri: String,
)
