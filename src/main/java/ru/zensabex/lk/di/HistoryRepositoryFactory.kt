/*
 * Assembles a HistoryRepositoryImpl, typed as HistoryRepositoryV1, from a converter, an API and a
 * simple store. All three are resolved by type from the Koin scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.HistoryRepositoryImpl
import ru.zensabex.lk.domain.repository.HistoryRepositoryV1

internal object HistoryRepositoryFactory : Function2<Scope, ParametersHolder, HistoryRepositoryV1> {
    override fun invoke(scope: Scope, params: ParametersHolder): HistoryRepositoryV1 {
        // The parameters holder is unused, so every instance gets the scope's own dependencies.
        return HistoryRepositoryImpl(
            converter = scope.get(),
            api = scope.get(),
            simpleStore = scope.get()
        )
    }
}
