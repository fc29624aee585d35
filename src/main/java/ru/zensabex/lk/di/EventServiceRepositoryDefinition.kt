/*
 * Creates EventServiceRepositoryImpl for Koin, handing it an event API, converter, call cache and
 * simple store resolved from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.EventServiceRepository
import ru.zensabex.lk.data.repository.EventServiceRepositoryImpl

internal object EventServiceRepositoryDefinition : Function2<Scope, ParametersHolder, EventServiceRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventServiceRepository {
        // If any argument has no binding, scope.get() throws, so resolution fails here rather than
        // later inside the repository.
        return EventServiceRepositoryImpl(
            eventApi = scope.get(),
            converter = scope.get(),
            callCache = scope.get(),
            simpleStore = scope.get(),
        )
    }
}
