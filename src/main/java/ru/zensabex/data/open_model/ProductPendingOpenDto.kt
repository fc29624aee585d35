/*
 * Serializable pair of nullable strings, typeName and type, with no other logic.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ProductPendingOpenDto(
    val typeName: String?,
    val type: String?
)
