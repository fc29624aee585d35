/*
 * Groups one asset type's positions with that type's optional share.
 */
package ru.zensabex.core.domain.model.structure

import java.io.Serializable

data class PositionStructureAssets(
    val type: String,
    val positions: List<PositionStructure>,
    val share: Double?
) : Serializable {
    val hasMoreThen3 = positions.size > 3
    /**
     * Goes negative below three positions; for example, 2 positions give -1.
     */
    val countOther = positions.size - 3
}
