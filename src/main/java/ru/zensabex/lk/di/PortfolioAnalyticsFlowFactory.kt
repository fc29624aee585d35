/*
 * Wraps the AnalyticsTransport resolved from the Koin scope in a fresh PortfolioAnalyticsFlow. The
 * ParametersHolder argument plays no part.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.PortfolioAnalyticsFlow

class PortfolioAnalyticsFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The lookup is by type only, with qualifier and parameters both null.
        val transport: AnalyticsTransport = scope.get(null, null)
        return PortfolioAnalyticsFlow(transport)
    }
}
