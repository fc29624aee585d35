/*
 * Serializable payload carrying only the numeric id of one hotspot product.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class HotspotProductOpenDto(
    val id: Long
)
