/*
 * State for the history product filter screen: the allowed period, the money-movement flag, the
 * client's dashboard data and the set of chosen product ids.
 */
package ru.zensabex.lk.history.presentation.filter_product

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.product.SpecProductId

data class HistoryFilterProductsViewState(
    val validPeriod: DatePeriod,
    val moneyMovement: Boolean,
    val dashboardLite: ClientDashboardLite,
    val selectedProducts: Set<SpecProductId>
) {

}
