/*
 * Creates a ProductDetailsAnalyticsFlow from two scope lookups, the AnalyticsTransport and the
 * Analytics object, each resolved by type in that order.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.analytics.flow.ProductDetailsAnalyticsFlow

class ProductDetailsAnalyticsFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        val transport: AnalyticsTransport = scope.get(null, null)
        // Analytics must be registered in this scope or visible from it; a missing definition
        // makes Koin throw.
        val analytics: Analytics = scope.get(null, null)
        return ProductDetailsAnalyticsFlow(transport, analytics)
    }
}
