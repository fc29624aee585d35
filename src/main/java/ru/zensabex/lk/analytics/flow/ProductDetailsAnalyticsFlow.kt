/*
 * Turns user actions on the product details screen into named analytics events and sends them
 * through AnalyticsTransport. Most methods take an AnalyticsProduct and merge its toMap() entries
 * with parameters for that event. Kotlin map plus keeps the right-hand value when a key appears in
 * both maps, so the operand order in each call decides whether product fields or event fields
 * survive a clash. Private extension helpers turn periods, tab enums, filter items and booleans
 * into the strings the events carry. The class keeps no state of its own; onReplenishClick only
 * writes to the shared Analytics instance.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.amountStr
import ru.zensabex.data.analytics.transport.toMap
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.analytics.data.RefillOption
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.domain.model.deduction.DeductionRequestInfo
import ru.zensabex.lk.domain.model.product.ProductTabTypeOld
import ru.zensabex.lk.domain.model.product.ProductTabTypeV3
import ru.zensabex.lk.presentation.details.states.DuFilterItem

class ProductDetailsAnalyticsFlow(
    private val transport: AnalyticsTransport,
    private val commonAnalytics: Analytics,
) {
    /**
     * Screen-open event: the product fields plus the net asset value as an amount string and
     * currency code, and the shares flag as "enabled" or "disabled". The event keys are on the
     * right here, so they override product keys.
     */
    fun afCabinetProductScrn(product: AnalyticsProduct, netAssetValue: Money, showShares: Boolean) {
        transport.send(
            "af_cabinet_product_scrn",
            product.toMap() +
                    mapOf(
                        "product_sum" to netAssetValue.amountStr(),
                        "sum_currency" to netAssetValue.currency.code,
                        "fundEye" to showShares.toEnabledStr(),
                    ),
        )
    }

    fun afCabinetPositionLoaded(product: AnalyticsProduct) {
        transport.send("af_cabinet_product_position_loaded", product.toMap())
    }

    /**
     * An empty list sends the literal "none". Otherwise each request becomes year_statusServerName
     * and the parts are joined with commas, so requests for two years give two comma-separated
     * tokens, each starting with its year.
     */
    fun afCabinetProductTaxDeductionScrn(deductionRequestInfos: List<DeductionRequestInfo>) {
        transport.send(
            "af_cabinet_product_taxdeduction_scrn",
            mapOf(
                "deduction_application" to if (deductionRequestInfos.isNotEmpty()) {
                    deductionRequestInfos.joinToString(separator = ",") { "${it.year}_${it.status.serverName}" }
                } else {
                    "none"
                },
            ),
        )
    }

    /**
     * The three banner events carry only the banner id as a decimal string and no product fields.
     */
    fun onNewsBannerClicked(newsId: Long) {
        transport.send("af_cabinet_product_banner_tap", "banner_id" to newsId.toString())
    }

    fun onNewsBannerShown(newsId: Long) {
        transport.send("af_cabinet_product_banner_scrn", "banner_id" to newsId.toString())
    }

    fun onNewsBannerClose(newsId: Long) {
        transport.send("af_cabinet_product_banner_close", "banner_id" to newsId.toString())
    }

    /**
     * Sends the same payload as afCabinetProductScrn under a tap event name. The flag it reports
     * is whatever the caller passes, so the caller decides whether that is the state before or
     * after the toggle.
     */
    fun onSharesToggleClicked(product: AnalyticsProduct, netAssetValue: Money, showShares: Boolean) {
        transport.send(
            "af_cabinet_product_fundeye_tap",
            product.toMap() +
                    mapOf(
                        "product_sum" to netAssetValue.amountStr(),
                        "sum_currency" to netAssetValue.currency.code,
                        "fundEye" to showShares.toEnabledStr(),
                    ),
        )
    }

    fun afCabinetProductStructureTabChange(product: AnalyticsProduct, item: DuFilterItem) {
        // Here the product fields come last, so a product key named tabName would replace the tab
        // label; the same holds for the currency and tab change events below.
        transport.send(
            "af_cabinet_structure_tabs_change",
            mapOf("tabName" to item.getName()) + product.toMap(),
        )
    }

    fun afCabinetProductCommissionClick(product: AnalyticsProduct) {
        transport.send("af_cabinet_product_comissions_scrn", product.toMap())
    }

    fun afCabinetProductCurrencySet(currency: String, product: AnalyticsProduct) {
        transport.send("af_cabinet_product_currency_set", mapOf("currency" to currency) + product.toMap())
    }

    fun afCabinetProductBarSwitch(graphicType: Boolean, product: AnalyticsProduct) {
        // A true graphicType wins over the fund check and gives "Ваши средства" for any product.
        // When it is false, the fund label is used if product.id.isFund and the strategy label
        // otherwise.
        val type = when {
            graphicType -> "Ваши средства"
            product.id.isFund -> "Динамика фонда"
            else -> "Динамика стратегии"
        }
        transport.send(
            "af_cabinet_product_bar_switch",
            mapOf("graphicType" to type) + product.toMap(),
        )
    }

    fun afCabinetProductPeriodSet(period: NewDaysPeriod, product: AnalyticsProduct) {
        // The period entry is always present. The from and to entries are added only for a
        // Calendar period whose selectedDatePeriod is non-null, formatted as server dates. A Days
        // period of 30 gives just period=30.
        buildMap {
            put("period", period.toAnalytics())
            (period as? NewDaysPeriod.Calendar)?.selectedDatePeriod?.let {
                put("from", it.from.formatServerDate())
                put("to", it.to.formatServerDate())
            }
        }.let {
            // The period keys are on the right, so they override product fields that share a key.
            transport.send("af_cabinet_product_period_set", product.toMap() + it)
        }
    }

    /**
     * Sends the same event name and payload as afCabinetProductAboutManagerClick, so the data
     * cannot tell these two call sites apart.
     */
    fun afCabinetProductManager(product: AnalyticsProduct, managerName: String) {
        transport.send(
            "af_cabinet_product_manager",
            product.toMap() +
                    mapOf(
                        "managerName" to managerName,
                    ),
        )
    }

    fun afCabinetProductConditionsOpen(product: AnalyticsProduct) {
        transport.send("af_cabinet_product_conditions_open", product.toMap())
    }

    fun afCabinetProductTabsChange(product: AnalyticsProduct, tab: ProductTabTypeOld) {
        transport.send(
            "af_cabinet_product_tabs_change",
            mapOf("tabName" to tab.type()) + product.toMap(),
        )
    }

    fun afCabinetProductTabsChange(product: AnalyticsProduct, tab: ProductTabTypeV3) {
        transport.send(
            "af_cabinet_product_tabs_change",
            mapOf("tabName" to tab.type()) + product.toMap(),
        )
    }

    fun afCabinetProductInstrumentsClick(
        product: AnalyticsProduct,
        assetId: String,
        isin: String,
        assetName: String,
    ) {
        transport.send(
            "af_cabinet_product_instruments_click",
            product.toMap() +
                    mapOf(
                        "assetId" to assetId,
                        "isin" to isin,
                        "assetName" to assetName,
                    ),
        )
    }

    /**
     * Although the method is named for a click, it reports the yield screen event with a fixed
     * tabName value.
     */
    fun afCabinetProductYieldClick(product: AnalyticsProduct) {
        transport.send(
            "af_cabinet_product_yield_scrn",
            mapOf("tabName" to "Портфель/Покупки") + product.toMap(),
        )
    }

    fun afCabinetProductDividendsClick(product: AnalyticsProduct) {
        transport.send("af_cabinet_product_dividends_tap", product.toMap())
    }

    /**
     * A true show gives actionType "show" and false gives "hide". Here the event keys are on the
     * right, unlike afCabinetProductStructureExtraClick, where product fields override them.
     */
    fun afCabinetProductStructureClick(product: AnalyticsProduct, assetClass: String, show: Boolean) {
        transport.send(
            "af_cabinet_product_structure_tap",
            product.toMap() +
                    mapOf(
                        "assetClass" to assetClass,
                        "actionType" to if (show) "show" else "hide",
                    ),
        )
    }

    fun afCabinetProductStructureExtraClick(product: AnalyticsProduct, assetClass: String, show: Boolean) {
        transport.send(
            "af_cabinet_product_structure_extra",
            mapOf(
                        "assetClass" to assetClass,
                        "actionType" to if (show) "show" else "hide",
                    ) +
                    product.toMap(),
        )
    }

    fun afCabinetProductAboutFundClick(product: AnalyticsProduct) {
        transport.send("af_cabinet_product_about_open", product.toMap())
    }

    fun afCabinetProductAboutManagerClick(product: AnalyticsProduct, managerName: String) {
        transport.send(
            "af_cabinet_product_manager",
            product.toMap() +
                    mapOf(
                        "managerName" to managerName,
                    ),
        )
    }

    fun afCabinetProductAboutConditionsClick(product: AnalyticsProduct) {
        transport.send("af_cabinet_product_conditions_full", product.toMap())
    }

    /**
     * Buy reports only the product fields; sell adds the amount and currency of the net asset
     * value.
     */
    fun productBuyClicked(product: AnalyticsProduct) {
        transport.send("af_cabinet_product_replenish", product.toMap())
    }

    fun productSellClicked(product: AnalyticsProduct, netAssetValue: Money) {
        transport.send(
            "af_cabinet_product_sell",
            product.toMap() +
                    mapOf(
                        "product_sum" to netAssetValue.amountStr(),
                        "sum_currency" to netAssetValue.currency.code,
                    ),
        )
    }

    /**
     * The when has no else, so it must cover every NewDaysPeriod subtype, and a new subtype fails
     * to compile here. Days sends the bare count, so 90 becomes "90". Years puts years_ in front
     * of its year value, and Interval sends its id.
     */
    private fun NewDaysPeriod.toAnalytics() = when (this) {
            is NewDaysPeriod.ALL -> "all"
            is NewDaysPeriod.Calendar -> "custom"
            is NewDaysPeriod.Days -> "${days}"
            is NewDaysPeriod.Years -> "years_$year"
            is NewDaysPeriod.Interval -> interval.id
        }

    private fun Boolean.toEnabledStr() = if (this) "enabled" else "disabled"

    /**
     * The when covers the enum with no else, so adding a tab constant requires a label here. Both
     * tab enums report under the same event name, so old and V3 screens produce the same "Детали"
     * and "История" labels.
     */
    private fun ProductTabTypeOld.type(): String = when(this) {
        ProductTabTypeOld.DETAILS -> "Детали"
        ProductTabTypeOld.INFO -> "Инфо"
        ProductTabTypeOld.CONDITION -> "Условия"
        ProductTabTypeOld.FAQ -> "FAQ"
        ProductTabTypeOld.PAST -> "История"
        ProductTabTypeOld.FUTURE -> "Календарь"
        ProductTabTypeOld.DU_ASSETS -> "Активы"
        ProductTabTypeOld.COMMISSION -> "Комиссии"
    }

    private fun ProductTabTypeV3.type(): String = when(this) {
        ProductTabTypeV3.DETAILS -> "Детали"
        ProductTabTypeV3.ABOUT -> "О продукте"
        ProductTabTypeV3.HISTORY -> "История"
    }

    /**
     * Sends no event; it only records the refill source on the shared Analytics instance for code
     * that reads refillOption later.
     */
    fun onReplenishClick() {
        commonAnalytics.refillOption = RefillOption.CLIENT_DETAIL_PRODUCT
    }

    /**
     * Only STRUCTURE maps to "Структура"; every other filter item, including any added later,
     * reports "Состав".
     */
    private fun DuFilterItem.getName() = when(this) {
        DuFilterItem.STRUCTURE -> "Структура"
        else -> "Состав"
    }
}
