/*
 * Builds a CommissionFlow from the AnalyticsTransport resolved in the given Koin scope, matching
 * Koin's definition signature of scope plus parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.CommissionFlow

class CommissionFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The declared return type narrows Any? to Any, so this definition never yields null.
     */
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        val transport: AnalyticsTransport = scope.get(null, null)
        return CommissionFlow(transport)
    }
}
