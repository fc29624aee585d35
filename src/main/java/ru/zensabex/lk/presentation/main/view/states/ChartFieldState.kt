/*
 * State of the chart area: Loading, or Show holding a product's money history and the currency to
 * display it in.
 */
package ru.zensabex.lk.presentation.main.view.states

import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.domain.model.toChartDataFromMoney

sealed class ChartFieldState {

    object Loading: ChartFieldState()

    data class Show(
        val history: ProductMoneyHistory,
        val currency: Currency
    ): ChartFieldState() {
        /**
         * Built once from history.items when Show is created, and not part of the data-class
         * equality or copy parameters.
         */
        val data: List<ChartInputData> = history.items.toChartDataFromMoney()
    }
}
