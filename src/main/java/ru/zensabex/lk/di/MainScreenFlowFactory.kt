/*
 * Resolves the AnalyticsTransport by type from the supplied Koin scope and hands it to a newly
 * constructed MainScreenFlow.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.MainScreenFlow

class MainScreenFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * If the transport is missing, this fails through Koin's lookup error rather than returning
     * null.
     */
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        val transport: AnalyticsTransport = scope.get(null, null)
        return MainScreenFlow(transport)
    }
}
