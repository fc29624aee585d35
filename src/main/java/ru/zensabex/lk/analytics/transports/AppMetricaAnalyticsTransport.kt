/*
 * Reports events, revenue and user profile attributes through the static YandexMetrica API and
 * keeps no state of its own. sendWithAmount makes two reports: the event itself with an added
 * amount param, sent through send, and then a separate revenue record.
 */
package ru.zensabex.lk.analytics.transports

import com.yandex.metrica.Revenue
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile

import java.util.Currency

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport

/**
 * AppMetrica analytics transport
 *
 */
class AppMetricaAnalyticsTransport : AnalyticsTransport {

    override fun send(event: String, params: Map<String, String>) {
        YandexMetrica.reportEvent(event, params)
    }

    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        val updatedParams = params.toMutableMap()
        updatedParams.put("amount", amount.amount.toString())

        send(event, updatedParams)

        // Revenue is given in micros, so 12.5 becomes 12_500_000; toLong drops anything below one
        // micro. The currency is always RUB here, and amount.currency is not read.
        val revenue = Revenue.newBuilderWithMicros(
            (amount.amount * 1_000_000).toLong(),
            Currency.getInstance("RUB")
        ).build()

        YandexMetrica.reportRevenue(revenue)
    }

    override fun onAnalyticIdsUpdated(ids: AnalyticIds) {
        val builder = UserProfile.newBuilder()

        // A local extension that maps each id to a custom string attribute; null ids become an
        // empty string instead of being skipped.
        fun UserProfile.Builder.addAttr(name: String, value: String?): UserProfile.Builder {
            return apply(Attribute.customString(name).withValue(value.orEmpty()))
        }

        val userProfile = builder
            .addAttr("AppsFlyerId", ids.appsflyerId)
            .addAttr("CrmId", ids.crmId)
            .addAttr("BusinessSegment", ids.businessSegment)
            .build()

        YandexMetrica.reportUserProfile(userProfile)
    }

}
