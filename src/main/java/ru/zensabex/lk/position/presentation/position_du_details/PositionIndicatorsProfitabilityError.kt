/*
 * A stateless singleton ErrorAction; holding no fields, one shared instance serves everywhere.
 */
package ru.zensabex.lk.position.presentation.position_du_details

import ru.zensabex.ui.common.common_error.ErrorAction

object PositionIndicatorsProfitabilityError : ErrorAction
