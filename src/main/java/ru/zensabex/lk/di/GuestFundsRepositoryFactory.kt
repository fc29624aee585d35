/*
 * Creates GuestFundsRepositoryImpl for Koin from a converter, the fund API and a store, each
 * resolved from the scope by its inferred type.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.data.repository.GuestFundsRepositoryImpl
import ru.zensabex.lk.domain.repository.GuestFundsRepository

/**
 * Injection parameters are unused.
 */
internal val GuestFundsRepositoryFactory: (Scope, ParametersHolder) -> GuestFundsRepository =
    { scope, _ ->
        GuestFundsRepositoryImpl(
            converter = scope.get(),
            fundApi = scope.get(),
            store = scope.get(),
        )
    }
