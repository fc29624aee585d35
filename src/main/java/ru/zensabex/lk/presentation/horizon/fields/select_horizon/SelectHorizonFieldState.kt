/*
 * Pairs a horizon list with its selected entry; the list-only constructor selects the first and
 * throws on an empty list.
 */
package ru.zensabex.lk.presentation.horizon.fields.select_horizon

import ru.zensabex.core.domain.model.product.HorizonYield

data class SelectHorizonFieldState(
    val selectedHorizon: HorizonYield,
    val horizons: List<HorizonYield>
) {
    constructor(horizons: List<HorizonYield>) : this(horizons.first(), horizons)
}
