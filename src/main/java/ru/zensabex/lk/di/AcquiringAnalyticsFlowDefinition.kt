/*
 * Builds an AcquiringAnalyticsFlow for Koin, resolving its one constructor argument from the scope
 * by type.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.AcquiringAnalyticsFlow

class AcquiringAnalyticsFlowDefinition : Function2<Scope, ParametersHolder, AcquiringAnalyticsFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AcquiringAnalyticsFlow {
        // The parameters passed at resolution time are not used here.
        return AcquiringAnalyticsFlow(scope.get())
    }
}
