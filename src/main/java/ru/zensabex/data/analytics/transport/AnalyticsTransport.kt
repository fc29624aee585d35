/*
 * Defines the sink for analytics events and id changes, plus helpers that log parameter maps and
 * convert them to Android Bundles. The default methods route through send and sendWithAmount, so
 * an implementation supplies only those and onAnalyticIdsUpdated.
 */
package ru.zensabex.data.analytics.transport

import android.os.Bundle
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds

interface AnalyticsTransport {
    /**
     * Called when the analytic ids have changed
     */
    fun onAnalyticIdsUpdated(ids: AnalyticIds)

    /**
     * Send analytic event without event value
     */
    fun send(event: String, params: Map<String, String> = emptyMap())

    /**
     * Send analytic event with an amount
     */
    fun sendWithAmount(event: String, amount: Money, params: Map<String, String> = emptyMap())

    /**
     * When keys repeat, toMap keeps the value of the last pair.
     */
    fun send(event: String, vararg params: Pair<String, String>) = send(event, params.toMap())

    fun sendAfPurchase(amount: Money) = sendWithAmount("af_purchase", amount)
}

fun Map<String, String?>.logString(prefix: String = ""): String {
    // Writes one prefixed key=value line per entry; a null value prints as the text null.
    return this.toList().joinToString("\n") { "$prefix${it.first}=${it.second}" }
}

fun Map<String, String>.toBundle(): Bundle {
    val bundle = Bundle()
    entries.forEach {
        bundle.putString(it.key, it.value)
    }
    return bundle
}
