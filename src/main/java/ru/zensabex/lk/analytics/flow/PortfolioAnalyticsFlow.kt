/*
 * Sends analytics-screen events to the transport, one method per user action on the portfolio
 * analytics screen. Each method builds its own parameters on the spot and keeps no state. Private
 * mappers turn structure tabs and criteria into fixed strings, and a shared formatter renders
 * chart period dates.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.ui.views.showcase.StructureTabs

class PortfolioAnalyticsFlow(
    private val transport: AnalyticsTransport
) {

    private val formatter = AlfaFormatter

    /**
     * The amount is sent as its toString() form, together with the currency code.
     */
    fun onAnalyticsLoaded(netAsset: Money) {
        val params = mapOf(
            "net_asset_value" to netAsset.amount.toString(),
            "currency" to netAsset.currency.code
        )

        transport.send("af_analyze_scrn", params)
    }

    fun onInputOutputClicked() {
        transport.send("af_analyze_inputs_outputs_tap")
    }

    fun onStructureClicked(tab: StructureTabs) {
        val params = mapOf(
            "type" to tab.toStr(),
        )

        transport.send("af_analyze_structure_type_set", params)
    }

    fun onStructureCriteriaClicked(criteria: StructureType) {
        val params = mapOf(
            "criteria" to criteria.toStr(),
        )

        transport.send("af_analyze_structure_criteria_set", params)
    }

    /**
     * This method and the next two share the event name "af_analyze_chart_change_tap". Only the
     * parameter keys set them apart: new_currency, period, or from/to.
     */
    fun onChartCurrencyChangeClick(newCurrency: String) {
        transport.send("af_analyze_chart_change_tap", "new_currency" to newCurrency)
    }

    fun onChartChipsChangeClick(period: String) {
        transport.send("af_analyze_chart_change_tap", "period" to period)
    }

    /**
     * Both ends of the period go through AlfaFormatter.formatDate, so their text format depends on
     * that formatter.
     */
    fun onChartPeriodChangeClick(period: DatePeriod) {
        val params = mapOf(
            "from" to formatter.formatDate(period.from),
            "to" to formatter.formatDate(period.to)
        )

        transport.send("af_analyze_chart_change_tap", params)
    }

    fun onRecommendationClick(id: Long, name: String) {
        transport.send("af_analyze_podborka_tap", "id" to id.toString(), "name" to name)
    }

    /**
     * This is a when expression with no else branch, so adding a new tab stops compilation until
     * the tab gets a string here.
     */
    private fun StructureTabs.toStr(): String =
        when (this) {
            StructureTabs.IN_PERCENT -> {
                "percent"
            }
            StructureTabs.SUM -> {
                "sum"
            }
        }

    private fun StructureType.toStr(): String =
        when (this) {
            StructureType.ISSUER -> "issuer"
            StructureType.INDUSTRY -> "industry"
            // ASSET is sent as "assettype", not as its lowercase name.
            StructureType.ASSET -> "assettype"
            StructureType.COUNTRY -> "country"
            StructureType.CURRENCY -> "currency"
        }
}
