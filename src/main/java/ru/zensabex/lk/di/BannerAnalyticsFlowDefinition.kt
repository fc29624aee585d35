/*
 * Koin definition that returns a new BannerAnalyticsFlow, looking up its one dependency in the
 * given scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.BannerAnalyticsFlow

class BannerAnalyticsFlowDefinition : Function2<Scope, ParametersHolder, BannerAnalyticsFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BannerAnalyticsFlow {
        // The wanted type is inferred from the constructor parameter.
        return BannerAnalyticsFlow(scope.get())
    }
}
