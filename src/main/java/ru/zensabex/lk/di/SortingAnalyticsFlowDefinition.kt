/*
 * Koin factory for SortingAnalyticsFlow, where scope.get() infers the wanted type from the
 * constructor parameter and resolves it from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.SortingAnalyticsFlow

class SortingAnalyticsFlowDefinition : Function2<Scope, ParametersHolder, SortingAnalyticsFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SortingAnalyticsFlow {
        return SortingAnalyticsFlow(scope.get())
    }
}
