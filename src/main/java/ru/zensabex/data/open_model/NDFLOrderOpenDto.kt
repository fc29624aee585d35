/*
 * Serializable payload carrying a request id and year, both nullable.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class NDFLOrderOpenDto(
    val requestId: String?,
    val ndflYear: String?
)
