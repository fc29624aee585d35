/*
 * Serializable hotspot listing pairing a total count with product entries holding ids.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class HotspotsOpenDto(
    val totalCount: Long,
    val products: List<HotspotProductOpenDto>
)
