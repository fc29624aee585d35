/*
 * Identifies the position shown on the details screen, is Serializable, and also supplies the
 * common analytics parameters.
 */
package ru.zensabex.lk.position.presentation.position_structure_details

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import java.io.Serializable

class PositionStructureDetailsArgs(
    val assetId: Long,
    val type: String,
    val name: String,
    val product: ShortClientProduct
) : Serializable
