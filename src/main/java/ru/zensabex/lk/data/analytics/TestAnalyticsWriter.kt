/*
 * Records each analytics call as a line of text in memory instead of sending it, so the collected
 * log can be read back through eventsContent.
 */
package ru.zensabex.lk.data.analytics

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.logString

internal class TestAnalyticsWriter : AnalyticsTransport {

    private val events = mutableListOf<String>()

    /**
     * Each entry gets a trailing newline, and the entries are then joined with the default ", "
     * separator of joinToString.
     */
    val eventsContent: String get() = events.joinToString { "$it\n" }

    override fun send(event: String, params: Map<String, String>) {
        events.add("$event, ${params.logString("\t")}")
    }

    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        events.add("$event, (amount: $amount), ${params.logString("\t")}")
    }

    override fun onAnalyticIdsUpdated(ids: AnalyticIds) {
        events.add(ids.toString())
    }
}
