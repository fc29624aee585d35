/*
 * Holds one titled display value; its type defaults to CELL.
 */
package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable

class PositionElement(
    val title: String,
    val description: String?,
    val value: String,
    val type: ElementType = ElementType.CELL,
) : Serializable
