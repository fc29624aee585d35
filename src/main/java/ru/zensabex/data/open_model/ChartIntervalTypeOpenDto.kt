/*
 * Serializable chart interval with a typed id, from and to bounds kept as strings, and an optional
 * nullable name.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ChartIntervalTypeOpenDto(
    val id: Id,
    val from: String,
    val to: String,
    val name: String?,
) {
    /**
     * kotlinx.serialization encodes these constants by entry name, not by value, so renaming an
     * entry changes the wire format.
     */
    @Serializable
    enum class Id(
        val value: String
    ) {
        START_OF_YEAR("START_OF_YEAR"),
        ALL("ALL"),
        CUSTOM("CUSTOM"),
        _30("_30"),
        _90("_90"),
        _180("_180"),
        _365("_365")
    }
}
