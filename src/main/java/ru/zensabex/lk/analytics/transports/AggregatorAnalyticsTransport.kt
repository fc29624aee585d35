/*
 * Fans each analytics call out to every registered transport in registration order, after adding
 * an AppsflyerId and an af_time timestamp to the params. The AppsflyerId is shared state set by
 * onAnalyticIdsUpdated, so events sent before the first ids update carry an empty value. Each
 * transport runs inside its own try/catch, so one failing transport neither stops the others nor
 * reaches the caller.
 */
package ru.zensabex.lk.analytics.transports

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import ru.zensabex.core.Clock
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport

/**
 * Forwards events to all registered transports, adding AppsflyerId and af_time params.
 *
 */
class AggregatorAnalyticsTransport(
    private val clock: Clock,
) : AnalyticsTransport, RegistryAnalyticsTransport {

    /**
     * SimpleDateFormat is not thread-safe, so addParams formats only while holding a lock on this
     * instance.
     */
    private val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())

    /**
     * CopyOnWriteArrayList lets registerTransport run while a send is iterating; the iteration
     * sees a snapshot, so a transport added mid-send only receives later events.
     */
    private val transports = CopyOnWriteArrayList<AnalyticsTransport>()
    /**
     * Stays empty until onAnalyticIdsUpdated runs; a null appsflyerId is also stored as empty.
     */
    private var appsflyerId = ""

    override fun registerTransport(transport: AnalyticsTransport) {
        transports.add(transport)
    }

    override fun send(event: String, params: Map<String, String>) {
        val updatedParams = addParams(params)
        transports.forEach { transport ->
            try {
                transport.send(event, updatedParams)
            } catch (e: Throwable) {
                // errors of a single transport are ignored
            }
        }
    }

    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        val updatedParams = addParams(params)
        transports.forEach { transport ->
            try {
                transport.sendWithAmount(event, amount, updatedParams)
            } catch (e: Throwable) {
                // errors of a single transport are ignored
            }
        }
    }

    override fun onAnalyticIdsUpdated(ids: AnalyticIds) {
        appsflyerId = ids.appsflyerId.orEmpty()
        transports.forEach { transport ->
            try {
                transport.onAnalyticIdsUpdated(ids)
            } catch (e: Throwable) {
                // errors of a single transport are ignored
            }
        }
    }

    private fun addParams(params: Map<String, String>): Map<String, String> {
        // Copies into a new map, so the caller's map is left unchanged and every transport gets
        // the same enriched map; caller keys named AppsflyerId or af_time are overwritten.
        val updatedParams = HashMap<String, String>()
        updatedParams.putAll(params)
        updatedParams.put("AppsflyerId", appsflyerId)

        // The clock is read once per event, so all transports receive the same af_time.
        val afTime = clock.nowDateTime().toDate().let { synchronized(dateFormat) { dateFormat.format(it) } }
        updatedParams.put("af_time", afTime)

        return updatedParams
    }

}
