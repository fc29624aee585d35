/*
 * Koin definition body: it resolves the scope's AnalyticsTransport and builds a new CalculatorFlow
 * from it on each call.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.CalculatorFlow

class CalculatorFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // A null qualifier and null parameters mean the lookup is by type alone.
        val transport: AnalyticsTransport = scope.get(null, null)
        return CalculatorFlow(transport)
    }
}
