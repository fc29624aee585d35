/*
 * Sends events to EventServiceRepository asynchronously: each call launches a coroutine on
 * Dispatchers.IO in the given scope and returns at once, so repository failures never reach the
 * caller. By default the repository comes from Koin and the scope is appScope, and either can be
 * passed in instead.
 */
package ru.zensabex.lk.analytics.transports

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.EventServiceRepository
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.appScope

class EventServiceAnalyticsTransport(
    private val eventServiceRepository: EventServiceRepository = KoinJavaComponent.get(EventServiceRepository::class.java),
    private val scope: CoroutineScope = appScope,
) : AnalyticsTransport {

    override fun send(event: String, params: Map<String, String>) {
        sendEvent(event, params)
    }

    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        sendEvent(
            name = event,
            params = params + mapOf("amount" to amount.toString())
        )
    }

    override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit

    private fun sendEvent(name: String, params: Map<String, Any>) {
        scope.launch(Dispatchers.IO) {
            eventServiceRepository.sendEvent(
                event = name,
                data = params
            )
        }
    }

}
