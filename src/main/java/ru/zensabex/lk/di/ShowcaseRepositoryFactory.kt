/*
 * Builds a ShowcaseRepositoryImpl from two network sources, a CDN API and a regular API, plus a
 * converter and a store, all resolved from the Koin scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.ShowcaseRepositoryImpl
import ru.zensabex.lk.domain.repository.ShowcaseRepository

internal object ShowcaseRepositoryFactory : Function2<Scope, ParametersHolder, ShowcaseRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): ShowcaseRepository {
        // cdnApi and api are separate constructor parameters, so each must resolve to a distinct
        // type in the scope.
        return ShowcaseRepositoryImpl(
            cdnApi = scope.get(),
            api = scope.get(),
            converter = scope.get(),
            store = scope.get()
        )
    }
}
