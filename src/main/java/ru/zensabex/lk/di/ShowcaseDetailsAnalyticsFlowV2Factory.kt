/*
 * Builds a ShowcaseDetailsAnalyticsFlowV2 from the scope's AnalyticsTransport and Clock, each
 * resolved by type with a null qualifier and null parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.Clock
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlowV2

class ShowcaseDetailsAnalyticsFlowV2Factory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        val transport: AnalyticsTransport = scope.get(null, null)
        // The Clock also comes from the scope, so the flow receives whichever Clock definition
        // Koin resolves here.
        val clock: Clock = scope.get(null, null)
        return ShowcaseDetailsAnalyticsFlowV2(transport, clock)
    }
}
