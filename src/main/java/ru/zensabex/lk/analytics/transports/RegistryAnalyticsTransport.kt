/*
 * Lets callers add an analytics transport; implementations decide where registered transports
 * receive events.
 */
package ru.zensabex.lk.analytics.transports

import ru.zensabex.data.analytics.transport.AnalyticsTransport

interface RegistryAnalyticsTransport {
    fun registerTransport(transport: AnalyticsTransport)
}
