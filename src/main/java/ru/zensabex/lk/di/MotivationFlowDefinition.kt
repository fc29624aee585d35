/*
 * Creates a MotivationFlow for Koin, resolving its single constructor dependency from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.MotivationFlow

class MotivationFlowDefinition : Function2<Scope, ParametersHolder, MotivationFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MotivationFlow {
        return MotivationFlow(scope.get())
    }
}
