/*
 * Forwards events and revenue to the AppsFlyerWrapper singleton. Revenue goes through toLong,
 * which drops the fraction, so 99.9 becomes 99. Of the analytic ids, only crmId is used, and a
 * null crmId makes no call.
 */
package ru.zensabex.lk.analytics.transports

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.application.AppsFlyerWrapper

/**
 * AppsFlyer analytics transport
 *
 */
class AppsFlyerAnalyticsTransport() : AnalyticsTransport {

    override fun send(event: String, params: Map<String, String>) {
        AppsFlyerWrapper.sendEvent(event, params)
    }

    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        AppsFlyerWrapper.sendRevenueEvent(event, amount.amount.toLong(), params)
    }

    override fun onAnalyticIdsUpdated(ids: AnalyticIds) {
        ids.crmId?.let(AppsFlyerWrapper::setCrmId)
    }

}
