/*
 * Koin definition function that creates a ShowcaseV5Flow, resolving its single constructor
 * argument from the scope by inferred type and ignoring parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.ShowcaseV5Flow

class ShowcaseV5FlowFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ShowcaseV5Flow(scope.get())
    }
}
