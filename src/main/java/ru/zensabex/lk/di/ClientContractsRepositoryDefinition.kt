/*
 * Koin definition that builds the client contracts repository by resolving six collaborators from
 * the scope: the converter, two network APIs, the call cache, a simple store and the deduction
 * store.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.ContractApi
import ru.zensabex.lk.data.repository.ClientContractsRepositoryImpl
import ru.zensabex.lk.data.store.DeductionStore
import ru.zensabex.lk.domain.repository.ClientContractsRepository

internal object ClientContractsRepositoryDefinition : (Scope, ParametersHolder) -> ClientContractsRepository {
    /**
     * Arguments are resolved in constructor order; if any type has no binding, Koin throws at
     * resolution instead of passing null.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClientContractsRepository =
        ClientContractsRepositoryImpl(
            scope.get<ResponseConverter>(),
            scope.get<Api>(),
            scope.get<CallCacheStorage>(),
            scope.get<SimpleStore>(),
            scope.get<ContractApi>(),
            scope.get<DeductionStore>(),
        )
}
