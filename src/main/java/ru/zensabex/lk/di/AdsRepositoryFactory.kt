/*
 * Builds an AdsRepositoryImpl for Koin. It resolves its converter, call cache storage, showcase
 * API and ads store from the scope by their parameter types. The passed parameters are never read.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.data.repository.AdsRepositoryImpl

internal object AdsRepositoryFactory : Function2<Scope, ParametersHolder, AdsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdsRepository {
        // A new instance is created on each call. Whether it is shared depends on how this factory
        // is registered.
        return AdsRepositoryImpl(
            converter = scope.get(),
            callCacheStorage = scope.get(),
            showcaseApi = scope.get(),
            adsStore = scope.get()
        )
    }
}
