/*
 * Builds analytics events for the position details screen and passes each one to the injected
 * AnalyticsTransport as an event name plus a string map. Most senders start from addCommonParams,
 * which fills product and asset keys from a PositionDetailsCommonAnalyticsParams, and then add or
 * remove keys for that event. The ShortClientProduct overloads build their maps directly. Tab and
 * period values become strings through the private toStr and toAnalytics helpers.
 */
package ru.zensabex.lk.position.analytics

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticsId
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.position.presentation.common.PositionDetailsTab

class PositionDetailsAnalyticsFlow(
    val transport: AnalyticsTransport,
) {

    fun onPositionDetailsShown(commonParams: PositionDetailsCommonAnalyticsParams) {
        transport.send(
            event = "af_cabinet_product_asset_scrn",
            params = mutableMapOf<String, String>().apply {
                addCommonParams(commonParams)
            }
        )
    }

    /**
     * newCurrency is added next to the common keys, so the event can carry both the currency from
     * commonParams and the new one.
     */
    fun onCurrencyChanged(commonParams: PositionDetailsCommonAnalyticsParams, newCurrency: String) {
        transport.send(
            event = "af_cabinet_product_asset_currency_change",
            params = mutableMapOf<String, String>().apply {
                addCommonParams(commonParams)
                put(key = "newCurrency", value = newCurrency)
            }
        )
    }

    fun onDealsShown(commonParams: PositionDetailsCommonAnalyticsParams) {
        transport.send(
            event = "af_cabinet_product_asset_deals_scrn",
            params = mutableMapOf<String, String>().apply {
                addCommonParams(commonParams)
            }
        )
    }

    /**
     * Sends the tab label under "assetTab". The other overload of this event uses "tabName" and
     * its own product keys, so the event arrives in two shapes.
     */
    fun onTabChanged(commonParams: PositionDetailsCommonAnalyticsParams, assetTab: PositionDetailsTab) {
        transport.send(
            event = "af_cabinet_product_asset_tabs_change",
            params = mutableMapOf<String, String>().apply {
                addCommonParams(commonParams)
                put("assetTab", assetTab.toStr())
            }
        )
    }

    /**
     * Takes the name from displayName and sends no asset keys, unlike the common-params path.
     */
    fun onTabChanged(product: ShortClientProduct, tabName: PositionDetailsTab) {
        val params = mapOf(
            "productName" to product.displayName,
            "productId" to product.productId.id.toString(),
            "productType" to product.type.getAnalyticsId(),

            "tabName" to tabName.toStr(),
        )
        transport.send(
            event = "af_cabinet_product_asset_tabs_change",
            params = params
        )
    }

    fun onBoughtItemClicked(product: ShortClientProduct) {
        val params = mapOf(
            "productName" to product.displayName,
            "productId" to product.productId.id.toString(),
            "productType" to product.type.getAnalyticsId(),
        )
        transport.send(
            event = "af_cabinet_yield_purchase_tap",
            params = params
        )
    }

    fun onNewsClicked(commonParams: PositionDetailsCommonAnalyticsParams, newsId: Long) {
        transport.send(
            event = "af_cabinet_product_asset_news_tap",
            params = mutableMapOf<String, String>().apply {
                addCommonParams(commonParams)
                // The removal must follow addCommonParams, which may have put currency. Removing
                // an absent key does nothing, so a null currency needs no check.
                remove(key = "currency")
                put("newsId", newsId.toString())
            }
        )
    }

    fun onPeriodClicked(commonParams: PositionDetailsCommonAnalyticsParams, period: NewDaysPeriod, datePeriod: DatePeriod) {
        transport.send(
            event = "af_cabinet_product_asset_period_set",
            params = mutableMapOf<String, String>().apply {
                addCommonParams(commonParams)
                // Drops the currency and isin that addCommonParams may have added. Running these
                // removals before it would leave both keys in the map.
                remove(key = "currency")
                remove(key = "isin")
                put("period", period.toAnalytics())
                // Only a calendar choice sends explicit bounds, and datePeriod is ignored
                // otherwise. For example, Days with days = 30 yields only period = "days_30".
                if (period is NewDaysPeriod.Calendar) {
                    put("from", datePeriod.from.formatServerDate())
                    put("to", datePeriod.to.formatServerDate())
                }
            }
        )
    }

    /**
     * Maps each period kind to its analytics value. For example, Years with year = 3 gives
     * "years_3", and Interval passes its interval id through unchanged.
     */
    private fun NewDaysPeriod.toAnalytics(): String {
        val result = when (this) {
            is NewDaysPeriod.ALL -> {
                "all"
            }
            is NewDaysPeriod.Calendar -> {
                "custom"
            }
            is NewDaysPeriod.Interval -> {
                interval.id
            }
            is NewDaysPeriod.Days -> {
                "days_$days"
            }
            is NewDaysPeriod.Years -> {
                "years_$year"
            }
        }
        return result
    }

    /**
     * Always puts the three product keys and assetClass. Asset name, ISIN and currency are put
     * only when non-null, so a null leaves the key absent rather than sent empty. The callers that
     * remove keys depend on these exact key names.
     */
    private fun MutableMap<String, String>.addCommonParams(commonParams: PositionDetailsCommonAnalyticsParams) {
        put("productId", commonParams.product.id.id.toString())
        put("productName", commonParams.product.name)
        put("productType", commonParams.product.type.getAnalyticsId())

        put("assetClass", commonParams.assetClass)

        commonParams.assetName?.let { put("assetName", it) }
        commonParams.assetIsin?.let { put("isin", it) }
        commonParams.currency?.let { put("currency", it) }
    }

    /**
     * INDICATORS and STRUCTURAL_NOTE_INDICATORS share one fixed Russian label, so events cannot
     * tell those two tabs apart.
     */
    private fun PositionDetailsTab.toStr(): String {
        val result = when (this) {
            PositionDetailsTab.INFO -> {
                "Портфель"
            }
            PositionDetailsTab.INDICATORS, PositionDetailsTab.STRUCTURAL_NOTE_INDICATORS -> {
                "Показатели"
            }
            PositionDetailsTab.PURCHASES -> {
                "Покупки"
            }
        }
        return result
    }
}
