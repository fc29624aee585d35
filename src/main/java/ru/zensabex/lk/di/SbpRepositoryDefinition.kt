/*
 * Koin definition that wires SbpRepositoryImpl with a ResponseConverter, the network Api, the call
 * cache storage and a SimpleStore, all resolved from the calling scope; GetSbpInteractorDefinition
 * consumes the result.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.SbpRepositoryImpl
import ru.zensabex.lk.domain.repository.SbpRepository

internal object SbpRepositoryDefinition : (Scope, ParametersHolder) -> SbpRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SbpRepository {
        // The constructor arguments are positional, so this order must match the parameters of
        // SbpRepositoryImpl.
        return SbpRepositoryImpl(
            scope.get<ResponseConverter>(),
            scope.get<Api>(),
            scope.get<CallCacheStorage>(),
            scope.get<SimpleStore>(),
        )
    }
}
