/*
 * Builds a BuyAnalyticsFlow for Koin, resolving both constructor arguments from the scope by their
 * declared types.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow

class BuyAnalyticsFlowDefinition : Function2<Scope, ParametersHolder, BuyAnalyticsFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BuyAnalyticsFlow {
        return BuyAnalyticsFlow(scope.get(), scope.get())
    }
}
