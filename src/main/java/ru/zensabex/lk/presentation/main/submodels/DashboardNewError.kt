/*
 * Error actions for the dashboard: one variant carries a product id, and the other is a single
 * object with no data.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.ui.common.common_error.ErrorAction

sealed class DashboardNewError : ErrorAction {
    class AnotherReplenishError(val productId: SpecProductId) : DashboardNewError()
    object DashboardError : DashboardNewError()
}
