/*
 * Turns portfolio main-screen views and taps into named analytics events sent through one
 * AnalyticsTransport. Most public methods send a single event, either bare or with a map of string
 * parameters. Private extension helpers flatten period filters, booleans and money into those
 * strings. No state is held between calls, so the methods can be called in any order.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.portfolio.PeriodFilter
import ru.zensabex.core.domain.model.portfolio.PortfolioRecommendation
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.amountStr
import ru.zensabex.data.analytics.transport.toMap
import ru.zensabex.data.network.formatServerDate

class MainScreenFlow(private val transport: AnalyticsTransport) {

    fun afMainPurchasePortfolioScrn() {
        transport.send("af_main_purchase_portfolio_scrn")
    }

    /**
     * Map plus keeps the right-hand entry on duplicate keys, so the sum and currency given here
     * win over any same-named keys from product.toMap().
     */
    fun afMainPurchasePortfolioProductScrn(product: AnalyticsProduct, netAssetValue: Money) {
        transport.send(
            "af_main_purchase_portfolio_product_tap",
            product.toMap() + mapOf(
                "product_sum" to netAssetValue.amountStr(),
                "sum_currency" to netAssetValue.currency.code
            )
        )
    }

    fun afMainOpen(
        currency: String,
        periodFilter: PeriodFilter,
        chartEnabled: Boolean?,
        netAssetValue: Money,
    ) {
        // For an Interval filter, period is the interval id and both bounds are empty strings. For
        // a CustomPeriod, period is DI_CUSTOM and the bounds are formatted dates, or empty when
        // missing.
        transport.send(
            "af_cabinet_main2_view",
            mapOf(
                "chart" to chartEnabled.getEnabledOrUnavailableStr(),
                "currency" to currency,
                "period" to periodFilter.getText(),
                "period_from" to periodFilter.getCustomFrom(),
                "period_to" to periodFilter.getCustomTo(),
                "portfolioSum" to netAssetValue.amountStr()
            )
        )
    }

    /**
     * Sends one show event per fund and per strategy, plus one more only when iis is non-null;
     * empty lists send nothing. For example, two funds, no strategies and an IIS give three
     * events.
     */
    fun onRecommendationBannerShow(recommendations: PortfolioRecommendation) {
        recommendations.funds.forEach {
            sendRecommendationAnalytic(it.mobileName, "ПИФ")
        }
        recommendations.strategies.forEach {
            sendRecommendationAnalytic(it.mobileName, "ДУ")
        }
        recommendations.iis?.let {
            sendRecommendationAnalytic(it.mobileName, "ИИС")
        }
    }

    private fun sendRecommendationAnalytic(name: String, type: String) {
        transport.send(
            "af_cabinet_goustproduct_show",
            mapOf(
                "af_product_name" to name,
                "af_product_type" to type
            )
        )
    }

    fun afMainProfileClick() {
        transport.send("af_main_profile_tap")
    }

    fun afMainNotificationsClick() {
        transport.send("af_main_bell_tap")
    }

    fun afMainCurrencyChangeTap() {
        transport.send("af_main_currency_change2_tap")
    }

    fun afMainCurrencyChanged(currency: String) {
        transport.send(
            "af_main_currency_change",
            mapOf("newCurrency" to currency)
        )
    }

    /**
     * Shares its event name with the custom-period overload below; here period carries the chip id
     * and no from/to keys are sent.
     */
    fun afMainChipsClick(chip: ChartChips.ChipsInterval) {
        transport.send(
            "af_main_period_set",
            mapOf(
                "displayText" to chip.displayText,
                "period" to chip.id
            )
        )
    }

    /**
     * Marks a custom range with the same DI_CUSTOM text that getText reports in afMainOpen, but
     * formats dates with formatServerDate instead of AlfaFormatter.
     */
    fun afMainChipsCustomClick(period: DatePeriod) {
        transport.send(
            "af_main_period_set",
            mapOf(
                "period_from" to period.from.formatServerDate(),
                "period_to" to period.to.formatServerDate(),
                "displayText" to "DI_CUSTOM"
            )
        )
    }

    /**
     * This no-argument overload sends a different event from the period-set overload above it.
     */
    fun afMainChipsCustomClick() {
        transport.send("af_main_period_custom")
    }

    fun afMainAnalyticsClick() {
        transport.send("af_main_analytics2_tap")
    }

    fun afMainReplenishClick() {
        transport.send("af_main_refill_tap")
    }

    fun afMainFundsExpandClick(isExpand: Boolean) {
        transport.send(
            "af_main_fund_rollup",
            mapOf("action" to isExpand.getExpandStr())
        )
    }

    fun afMainContractsExpandClick(isExpand: Boolean) {
        transport.send(
            "af_main_strategy_rollup",
            mapOf("action" to isExpand.getExpandStr())
        )
    }

    fun afMainDividendCalendarClick() {
        transport.send("af_main_dividend_calendar2_tap")
    }

    fun afMainDocumentsClick() {
        transport.send("af_main_signup_docs_tap")
    }

    /**
     * The id is converted with toString so every parameter value passed is a String.
     */
    fun afMainProductClick(product: PortfolioProductV2) {
        transport.send(
            "af_main_portfolio_product_tap",
            hashMapOf(
                "productId" to product.productId.id.toString(),
                "productName" to product.name
            )
        )
    }

    private fun PeriodFilter.getText(): String {
        return when (this) {
            is PeriodFilter.CustomPeriod -> "DI_CUSTOM"
            is PeriodFilter.Interval -> this.interval.id
        }
    }

    /**
     * Returns an empty string when the period or its start is null, so period_from is always
     * present in the afMainOpen map.
     */
    private fun PeriodFilter.getCustomFrom(): String {
        return when (this) {
            is PeriodFilter.CustomPeriod -> this.period?.from?.let { AlfaFormatter.formatDate(it) } ?: ""
            is PeriodFilter.Interval -> ""
        }
    }

    /**
     * Mirrors getCustomFrom for the end date.
     */
    private fun PeriodFilter.getCustomTo(): String {
        return when (this) {
            is PeriodFilter.CustomPeriod -> this.period?.to?.let { AlfaFormatter.formatDate(it) } ?: ""
            is PeriodFilter.Interval -> ""
        }
    }

    fun onReportsMainClicked() {
        transport.send("af_main_reports_tap")
    }

    /**
     * Rollup events report expand as 1 and collapse as 0.
     */
    private fun Boolean.getExpandStr(): String {
        return if (this) "1" else "0"
    }

    /**
     * Null means the chart state is unknown and is reported as unavailable, kept apart from
     * disabled.
     */
    private fun Boolean?.getEnabledOrUnavailableStr(): String {
        return when (this) {
            null -> "unavailable"
            true -> "enabled"
            false -> "disabled"
        }
    }
}
