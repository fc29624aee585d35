/*
 * Supplies IduRepository to Koin as an IduRepositoryImpl built from a converter, API and store
 * resolved by type from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.IduRepositoryImpl
import ru.zensabex.lk.domain.repository.IduRepository

internal object IduRepositoryDefinition : Function2<Scope, ParametersHolder, IduRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IduRepository {
        // Each call to invoke constructs a new instance; whether Koin reuses it depends on how the
        // definition is registered.
        return IduRepositoryImpl(
            converter = scope.get(),
            api = scope.get(),
            store = scope.get(),
        )
    }
}
