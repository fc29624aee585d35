/*
 * Screen state that pairs the horizon field state with the loaded product's identifier, which the
 * disclaimer request uses.
 */
package ru.zensabex.lk.presentation.horizon

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.presentation.horizon.fields.select_horizon.SelectHorizonFieldState

data class SelectHorizonViewState(
    val selectHorizonState: SelectHorizonFieldState,
    val id: ProductId,
)
