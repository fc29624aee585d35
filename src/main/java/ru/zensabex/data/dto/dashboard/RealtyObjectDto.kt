/*
 * Turns a deserialized realty object record into the domain RealtyObject; every field defaults to
 * null so missing JSON keys still parse.
 */
package ru.zensabex.data.dto.dashboard

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.RealtyObject
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class RealtyObjectDto(
    private val realtyObjectId: String? = null,
    private val realtyObjectName: String? = null,
    private val unit: String? = null,
    private val value: Double? = null
) : Dto<RealtyObject> {
    /**
     * No field gets a fallback here: all four pass through getNotNull, labelled with this class
     * name and the field name.
     */
    override fun convert() = RealtyObject(
        realtyObjectId = realtyObjectId.getNotNull("RealtyObjectDto", "realtyObjectId"),
        realtyObjectName = realtyObjectName.getNotNull("RealtyObjectDto", "realtyObjectName"),
        unit = unit.getNotNull("RealtyObjectDto", "unit"),
        value = value.getNotNull("RealtyObjectDto", "value")
    )
}
