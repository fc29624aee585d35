/*
 * Koin definition that builds the platform log repository from the scope's ResponseConverter and
 * Api; the ParametersHolder is never read, so values passed at injection have no effect.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.PlatformLogRepositoryImpl
import ru.zensabex.lk.domain.repository.PlatformLogRepository

internal object PlatformLogRepositoryDefinition : (Scope, ParametersHolder) -> PlatformLogRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlatformLogRepository =
        PlatformLogRepositoryImpl(
            scope.get<ResponseConverter>(),
            scope.get<Api>(),
        )
}
