/*
 * Koin definition function that creates a ShowcaseV4Flow, resolving both constructor arguments
 * from the scope by inferred type and ignoring parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.ShowcaseV4Flow

class ShowcaseV4FlowFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ShowcaseV4Flow(scope.get(), scope.get())
    }
}
