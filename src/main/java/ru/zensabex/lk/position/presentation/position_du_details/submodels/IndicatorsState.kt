/*
 * Derives display flags and a five-issuer preview from nullable position info and issuers.
 */
package ru.zensabex.lk.position.presentation.position_du_details.submodels

import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.lk.position.domain.model.assets.PositionInfo

data class IndicatorsState(
    val info: PositionInfo?,
    val issuers: List<ValueStructureItem>,
) {
    /**
     * False when info or its groups are null.
     */
    val isNotEmpty = info?.groups?.isNotEmpty() == true
    val top5Issuers = issuers.take(5)
    val hasMore = issuers.size > 5
}
