/*
 * Koin definition function that creates a NewClientFlow, resolving both constructor arguments from
 * the scope by inferred type and ignoring parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.NewClientFlow

class NewClientFlowFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return NewClientFlow(scope.get(), scope.get())
    }
}
