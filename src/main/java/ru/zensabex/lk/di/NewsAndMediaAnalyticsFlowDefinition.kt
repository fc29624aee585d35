/*
 * Koin definition that returns a NewsAndMediaAnalyticsFlow, pulling its one dependency from the
 * scope; parameters passed at resolution time are ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.NewsAndMediaAnalyticsFlow

class NewsAndMediaAnalyticsFlowDefinition : Function2<Scope, ParametersHolder, NewsAndMediaAnalyticsFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewsAndMediaAnalyticsFlow {
        return NewsAndMediaAnalyticsFlow(scope.get())
    }
}
