/*
 * Creates SecurityRepositoryImpl for Koin from an API client, a converter and auth storage, all
 * resolved from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.data.repository.SecurityRepositoryImpl
import ru.zensabex.lk.domain.repository.SecurityRepository

/**
 * Injection parameters are not used.
 */
internal val SecurityRepositoryFactory: (Scope, ParametersHolder) -> SecurityRepository =
    { scope, _ ->
        SecurityRepositoryImpl(
            api = scope.get(),
            converter = scope.get(),
            authStorage = scope.get(),
        )
    }
