package ru.zensabex.lk.analytics.transports

import java.io.IOException

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.logString

/**
 * File storage analytics transport
 *
 */
class FileStorageAnalyticsTransport(
    private val writer: AnalyticsWriter,
) : AnalyticsTransport {

    override fun send(event: String, params: Map<String, String>) {
        writeEvent(event, params)
    }

    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        writeEvent(event, params, amount)
    }

    override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit

    /**
     * Synchronized so concurrent events never interleave their text in the writer.
     */
    @Synchronized
    private fun writeEvent(event: String, params: Map<String, String>, amount: Money? = null) {
        // Any failure, including the writer's IOException, is swallowed and that event is lost.
        runCatching {
            // Without an amount this is empty, leaving a trailing space after the event name.
            val amountString = amount?.let { "(amount: $it)" }.orEmpty()
            val eventParamsString = params.logString("\t")

            // The first line holds the event and amount, the next ones hold the params, one per line,
            // each after a tab.
            writer.write("$event $amountString\n$eventParamsString")
        }
    }

    interface AnalyticsWriter {
        @Throws(IOException::class)
        fun write(text: String)
    }

}
