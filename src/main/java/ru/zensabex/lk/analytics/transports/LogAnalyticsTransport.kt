/*
 * Writes each analytics event, amount event and analytic-ID update to the Android log as an info
 * message, formatting params through logString.
 */
package ru.zensabex.lk.analytics.transports

import android.util.Log
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.logString

class LogAnalyticsTransport : AnalyticsTransport {


    override fun send(event: String, params: Map<String, String>) {
        log("Send event: $event \n${params.logString()}")
    }

    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        log("Send event: $event, amount: $amount, \n${params.logString()}")
    }

    override fun onAnalyticIdsUpdated(ids: AnalyticIds) {
        log("onAnalyticIdsUpdated: $ids")
    }


    /**
     * All three callbacks go through here, so changing the tag or log level changes every message
     * this transport writes.
     */
    private fun log(msg: String) = Log.i("Analytics", msg)
}
