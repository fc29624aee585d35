/*
 * Produces a DeeplinkActionsRepositoryImpl, exposed as a DeeplinkRepository, wired with a deeplink
 * processor and analytics resolved from the Koin scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.lk.data.repository.DeeplinkActionsRepositoryImpl

internal object DeeplinkActionsRepositoryFactory : Function2<Scope, ParametersHolder, DeeplinkRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeeplinkRepository {
        // PutDeeplinkRepositoryFactory casts the scope's DeeplinkRepository to
        // PutDeeplinkRepository, so an implementation returned here must implement both.
        return DeeplinkActionsRepositoryImpl(
            scopeDeeplinkProcessor = scope.get(),
            analytics = scope.get()
        )
    }
}
