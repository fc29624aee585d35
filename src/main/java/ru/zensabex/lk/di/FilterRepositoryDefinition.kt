/*
 * Koin definition that builds the filter repository with no dependencies, ignoring both the scope
 * and the parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.data.repository.FilterRepositoryImpl

internal object FilterRepositoryDefinition : (Scope, ParametersHolder) -> FilterRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterRepository =
        FilterRepositoryImpl()
}
