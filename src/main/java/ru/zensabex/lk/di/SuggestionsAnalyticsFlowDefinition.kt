/*
 * Constructs a SuggestionsAnalyticsFlow for Koin from a scope-resolved dependency; Koin throws at
 * resolution if no matching definition is registered.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.SuggestionsAnalyticsFlow

class SuggestionsAnalyticsFlowDefinition : Function2<Scope, ParametersHolder, SuggestionsAnalyticsFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SuggestionsAnalyticsFlow {
        return SuggestionsAnalyticsFlow(scope.get())
    }
}
