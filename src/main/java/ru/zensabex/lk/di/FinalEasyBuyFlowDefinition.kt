/*
 * Koin factory for FinalEasyBuyFlow, where a single-expression invoke passes the scope-resolved
 * dependency to the constructor.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.FinalEasyBuyFlow

class FinalEasyBuyFlowDefinition: Function2<Scope, ParametersHolder, FinalEasyBuyFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FinalEasyBuyFlow =
        FinalEasyBuyFlow(
            scope.get()
        )
}
