/*
 * Supplies Koin with a CustomShowcaseFlow whose single argument is resolved by type from the
 * current scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.CustomShowcaseFlow

class CustomShowcaseFlowDefinition : Function2<Scope, ParametersHolder, CustomShowcaseFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomShowcaseFlow {
        return CustomShowcaseFlow(scope.get())
    }
}
