/*
 * Exposes the scope's DeeplinkRepository as a PutDeeplinkRepository by casting it. Both types are
 * then served by the same object.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository

internal object PutDeeplinkRepositoryFactory : Function2<Scope, ParametersHolder, PutDeeplinkRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): PutDeeplinkRepository {
        val impl = scope.get<DeeplinkRepository>()
        // The cast throws ClassCastException when resolved if the bound DeeplinkRepository lacks
        // PutDeeplinkRepository.
        return impl as PutDeeplinkRepository
    }
}
