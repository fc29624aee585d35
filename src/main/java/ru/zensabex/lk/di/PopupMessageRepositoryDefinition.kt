/*
 * Provides PopupMessageRepository to Koin, building PopupMessageRepositoryImpl from a dashboard
 * API and converter resolved in the current scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.PopupMessageRepositoryImpl
import ru.zensabex.lk.domain.repository.PopupMessageRepository

internal object PopupMessageRepositoryDefinition : Function2<Scope, ParametersHolder, PopupMessageRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PopupMessageRepository {
        // Both arguments resolve by parameter type with no qualifier, and parameters is ignored.
        return PopupMessageRepositoryImpl(
            dashboardApi = scope.get(),
            converter = scope.get(),
        )
    }
}
