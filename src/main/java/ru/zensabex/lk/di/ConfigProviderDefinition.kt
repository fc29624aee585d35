/*
 * Koin definition that chooses the ConfigProvider implementation per build: UI test builds get an
 * InMemoryConfigProvider, all others a RemoteConfigProvider.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.config.InMemoryConfigProvider
import ru.zensabex.lk.domain.config.RemoteConfigProvider

internal object ConfigProviderDefinition : Function2<Scope, ParametersHolder, ConfigProvider> {

    override fun invoke(scope: Scope, params: ParametersHolder): ConfigProvider {
        // UI tests run against an in-memory config instead of the remote one
        return when {
            // The flag is checked inside invoke, so the choice happens when the dependency is
            // resolved, not when the module is declared.
            BuildInfo.isUITest -> InMemoryConfigProvider()
            else -> RemoteConfigProvider()
        }
    }
}
