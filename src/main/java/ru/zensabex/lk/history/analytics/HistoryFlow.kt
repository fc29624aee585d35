/*
 * Sends history screen analytics events through the given transport. Showing an item or the
 * filters sends a bare event. Applying filters sends an event that carries product data plus the
 * period, currencies and operations, each turned into a string.
 */
package ru.zensabex.lk.history.analytics

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.toMap
import ru.zensabex.lk.history.domain.model.FullFilterPeriods

class HistoryFlow(
    val transport: AnalyticsTransport,
) {

    fun onClientHistoryItemShowClicked() {
        transport.send("af_cabinet_history_item_show")
    }

    fun onClientFiltersShowClicked() {
        transport.send("af_cabinet_filter_show")
    }

    fun onClientFiltersApplyClicked(
        product: AnalyticsProduct,
        period: FullFilterPeriods,
        currency: List<Currency>,
        operations: List<String>,
    ) {
        val params = mapOf(
            "period" to period.toAnalytics(),
            "currency" to currency.toAnalytics(),
            "operations" to operations.joinToString(", ")
        )

        // On a key clash, values from params replace those from product.toMap().
        transport.send("af_cabinet_product_history_filter_apply", product.toMap() + params)
    }

    /**
     * The when is an expression, so it must cover each period type, and a new type needs a mapping
     * here; for example, Days90 gives "90".
     */
    private fun FullFilterPeriods.toAnalytics(): String = when (this) {
        is FullFilterPeriods.Custom -> "custom"
        FullFilterPeriods.Days180 -> "180"
        FullFilterPeriods.Days365 -> "365"
        FullFilterPeriods.Days90 -> "90"
        FullFilterPeriods.FromBeginOfYear -> "start_year"
    }

    private fun List<Currency>.toAnalytics(): String =
        joinToString(", ") { it.code }
}
