/*
 * Resolves AnalyticsTransport from the Koin scope and returns a newly built SimpleAuthFlow
 * wrapping it.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.SimpleAuthFlow

class SimpleAuthFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // With a null qualifier and null parameters, resolution is by type alone.
        val transport: AnalyticsTransport = scope.get(null, null)
        return SimpleAuthFlow(transport)
    }
}
