/*
 * Logs events to Firebase Analytics, converting params to a Bundle. Amount events add currency,
 * price and value keys, and sendAfPurchase reuses that path with Firebase's standard purchase
 * event name. A non-null crmId becomes the Firebase user id.
 */
package ru.zensabex.lk.analytics.transports

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.toBundle

/**
 * Firebase analytics transport
 *
 */
class FirebaseAnalyticsTransport(
    context: Context,
) : AnalyticsTransport {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun send(event: String, params: Map<String, String>) {
        firebaseAnalytics.logEvent(event, params.toBundle())
    }

    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        val bundle = params.toBundle().apply {
            // Price and value both hold the same amount; these keys overwrite caller params with
            // the same names.
            putString("currency", amount.currency.code)
            putDouble("price", amount.amount)
            putDouble("value", amount.amount)
        }

        firebaseAnalytics.logEvent(event, bundle)
    }

    override fun onAnalyticIdsUpdated(ids: AnalyticIds) {
        ids.crmId?.let(firebaseAnalytics::setUserId)
    }

    override fun sendAfPurchase(amount: Money) {
        // No params are passed, so the default from AnalyticsTransport's sendWithAmount applies.
        sendWithAmount(FirebaseAnalytics.Event.PURCHASE, amount)
    }

}
