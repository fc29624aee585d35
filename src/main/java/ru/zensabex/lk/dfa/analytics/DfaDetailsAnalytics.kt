/*
 * Sends analytics events for the DFA details screen through the transport: a screen show with an
 * item count, a click carrying the product title, and an info click with no parameters.
 */
package ru.zensabex.lk.dfa.analytics

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class DfaDetailsAnalytics(private val transport: AnalyticsTransport) {

    fun onDfaDetailsShow(count: Int) {
        transport.send("af_cabinet_showcase_cfadetail_scrn", toCount(count))
    }

    fun onDfaDetailsClick(title: String) {
        transport.send("af_cabinet_showcase_cfadetail_click", productName(title))
    }

    fun onDfaDetailsInfoClick() {
        transport.send("af_cabinet_showcase_cfadetail_all_click")
    }

    private fun productName(value: String) = "af_product_name" to value

    /**
     * The count is sent as text, so 3 becomes "af_count" to "3".
     */
    private fun toCount(count: Int) = "af_count" to count.toString()
}
