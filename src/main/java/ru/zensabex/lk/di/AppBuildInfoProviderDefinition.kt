/*
 * Supplies Koin with a definition function that builds the build info provider; it reads nothing
 * from the scope or the parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.AppBuildInfoProvider
import ru.zensabex.lk.data.AppBuildInfoProviderImpl

internal object AppBuildInfoProviderDefinition : (Scope, ParametersHolder) -> AppBuildInfoProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppBuildInfoProvider =
        AppBuildInfoProviderImpl()
}
