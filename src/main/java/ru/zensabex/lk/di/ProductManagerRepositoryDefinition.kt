/*
 * Koin definition that builds the product manager repository from the scope's ResponseConverter
 * and Api, in constructor order; no injection parameters are read, and a missing binding makes
 * Koin throw.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.ProductManagerRepositoryImpl
import ru.zensabex.lk.domain.repository.ProductManagerRepository

internal object ProductManagerRepositoryDefinition : (Scope, ParametersHolder) -> ProductManagerRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductManagerRepository =
        ProductManagerRepositoryImpl(
            scope.get<ResponseConverter>(),
            scope.get<Api>(),
        )
}
