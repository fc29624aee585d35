/*
 * Serializable reply carrying a success flag, optional text and optional request.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class StatusDTOOpenDto (
        val status: Boolean,
        val text: String?,
        val request: RequestDTOOpenDto?
)
