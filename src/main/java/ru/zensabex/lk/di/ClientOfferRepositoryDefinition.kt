/*
 * Supplies Koin with a ClientOfferRepository backed by ClientOfferRepositoryImpl, whose converter,
 * API, store and call cache storage all come from the resolving scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.ClientOfferRepositoryImpl
import ru.zensabex.lk.domain.repository.ClientOfferRepository

internal object ClientOfferRepositoryDefinition : Function2<Scope, ParametersHolder, ClientOfferRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClientOfferRepository {
        // Named arguments keep the wiring correct whatever the constructor's parameter order is.
        return ClientOfferRepositoryImpl(
            converter = scope.get(),
            api = scope.get(),
            store = scope.get(),
            callCacheStorage = scope.get()
        )
    }
}
