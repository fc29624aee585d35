/*
 * Creates the AuthRepository implementation for Koin, taking its API, converter and call cache
 * storage from the resolving scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.data.repository.AuthRepositoryImpl

/**
 * Extending Function2<Scope, ParametersHolder, T> matches Koin's Scope.(ParametersHolder) -> T
 * definition type, so this object can be passed directly to a module declaration.
 */
internal object AuthRepositoryDefinition : Function2<Scope, ParametersHolder, AuthRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository {
        return AuthRepositoryImpl(
            api = scope.get(),
            converter = scope.get(),
            callCacheStorage = scope.get(),
        )
    }
}
