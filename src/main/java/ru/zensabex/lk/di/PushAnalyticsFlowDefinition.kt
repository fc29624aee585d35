/*
 * Builds a PushAnalyticsFlow for Koin, resolving its two constructor arguments independently from
 * the scope by their declared types.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.PushAnalyticsFlow

class PushAnalyticsFlowDefinition : Function2<Scope, ParametersHolder, PushAnalyticsFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PushAnalyticsFlow {
        return PushAnalyticsFlow(scope.get(), scope.get())
    }
}
