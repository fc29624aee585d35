/*
 * Supplies Koin with a SellWarningAnalyticsFlow by resolving the scope's AnalyticsTransport and
 * passing it to the constructor. The params argument is unused.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.SellWarningAnalyticsFlow

class SellWarningAnalyticsFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The lookup is by type, with no qualifier or parameters.
        val transport: AnalyticsTransport = scope.get(null, null)
        return SellWarningAnalyticsFlow(transport)
    }
}
