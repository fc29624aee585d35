/*
 * Constructs a SpecialOffersRepositoryImpl from a converter, an API, a call cache and a store. All
 * four are fetched by type from the Koin scope, and the supplied parameters are ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.SpecialOffersRepositoryImpl
import ru.zensabex.lk.domain.repository.SpecialOffersRepository

internal object SpecialOffersRepositoryFactory : Function2<Scope, ParametersHolder, SpecialOffersRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SpecialOffersRepository {
        // callCache and store are distinct dependencies, so caching of calls and stored data come
        // from separate definitions.
        return SpecialOffersRepositoryImpl(
            converter = scope.get(),
            api = scope.get(),
            callCache = scope.get(),
            store = scope.get()
        )
    }
}
