/*
 * Builds an InnRepositoryImpl from a converter and an API taken from the Koin scope. There is no
 * local store, and the passed parameters are ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.InnRepositoryImpl
import ru.zensabex.lk.domain.repository.InnRepository

internal object InnRepositoryFactory : Function2<Scope, ParametersHolder, InnRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): InnRepository {
        return InnRepositoryImpl(
            converter = scope.get(),
            api = scope.get()
        )
    }
}
