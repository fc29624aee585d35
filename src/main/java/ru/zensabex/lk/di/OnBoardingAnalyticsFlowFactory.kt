/*
 * Builds an OnBoardingAnalyticsFlow from the scope's AnalyticsTransport and a RegistrationFlow,
 * both resolved by type with no qualifier.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.OnBoardingAnalyticsFlow
import ru.zensabex.lk.analytics.flow.RegistrationFlow

class OnBoardingAnalyticsFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        val transport: AnalyticsTransport = scope.get(null, null)
        // This depends on another flow from the same scope, so a RegistrationFlow definition has
        // to be resolvable here or Koin throws.
        val flow: RegistrationFlow = scope.get(null, null)
        return OnBoardingAnalyticsFlow(transport, flow)
    }
}
