/*
 * Resolves AnalyticsTransport from the Koin scope and returns a new ClientNewsAnalyticsFlow
 * wrapping it. The params argument is never read.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.ClientNewsAnalyticsFlow

class ClientNewsAnalyticsFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The lookup is by type only, and Koin throws if no AnalyticsTransport definition is
        // reachable from this scope.
        val transport: AnalyticsTransport = scope.get(null, null)
        return ClientNewsAnalyticsFlow(transport)
    }
}
