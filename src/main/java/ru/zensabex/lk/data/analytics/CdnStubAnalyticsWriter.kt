/*
 * Sends analytics events through AnalyticsRepository instead of a direct transport. Each call
 * launches its own coroutine on Dispatchers.IO in the given scope and returns at once, so the
 * order of delivery is not guaranteed and failures never reach the caller.
 */
package ru.zensabex.lk.data.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.appScope
import ru.zensabex.lk.domain.repository.AnalyticsRepository

/**
 * Заглушка для CDN: события отправляются через [AnalyticsRepository]
 */
class CdnStubAnalyticsWriter(
    private val scope: CoroutineScope = appScope,
    private val analyticsRepository: AnalyticsRepository = KoinJavaComponent.get(AnalyticsRepository::class.java),
) : AnalyticsTransport {
    override fun onAnalyticIdsUpdated(ids: AnalyticIds) {
        //Nothing to do here
    }

    override fun send(event: String, params: Map<String, String>) {
        scope.launch(Dispatchers.IO) {
            analyticsRepository.sendEvent(event, params)
        }
    }

    /**
     * Copies params, so the caller's map stays unchanged. An existing "amount" key is overwritten
     * by the amount's string form, a space and the currency symbol.
     */
    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        scope.launch(Dispatchers.IO) {
            val newParams = params.toMutableMap()
            newParams["amount"] = amount.amount.toString() + " " + amount.currency.symbol
            analyticsRepository.sendEvent(event, newParams)

        }
    }
}
