/*
 * Koin definition that hands out the BuildInfo object itself, so every injection point receives
 * that same instance.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.application.BuildInfo

internal object BuildInfoDefinition : (Scope, ParametersHolder) -> BuildInfo {

    override fun invoke(scope: Scope, parameters: ParametersHolder): BuildInfo {
        return BuildInfo
    }
}
