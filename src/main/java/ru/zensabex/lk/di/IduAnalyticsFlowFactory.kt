/*
 * Creates an IduAnalyticsFlow around the AnalyticsTransport obtained from the Koin scope. Nothing
 * else is resolved, and params stays unread.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.IduAnalyticsFlow

class IduAnalyticsFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Both nulls mean no qualifier and no injected parameters.
        val transport: AnalyticsTransport = scope.get(null, null)
        return IduAnalyticsFlow(transport)
    }
}
