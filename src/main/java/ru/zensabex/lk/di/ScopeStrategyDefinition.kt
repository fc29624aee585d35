/*
 * Koin definition that builds ScopeStrategyImpl from the AccountProvider and the core BuildConfig,
 * resolving each into a local before construction.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.domain.scope.ScopeStrategyImpl

/**
 * @see ScopeStrategyImpl
 */
internal object ScopeStrategyDefinition : (Scope, ParametersHolder) -> ScopeStrategy {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ScopeStrategy {
        // The bindings are resolved one at a time, so if either is missing Koin fails at that
        // lookup, before ScopeStrategyImpl is built.
        val accountProvider = scope.get<AccountProvider>()
        val buildConfig = scope.get<BuildConfig>()
        return ScopeStrategyImpl(accountProvider, buildConfig)
    }
}
