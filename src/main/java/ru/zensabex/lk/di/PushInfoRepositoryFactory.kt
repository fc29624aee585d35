/*
 * Answers requests for PushInfoRepository with the scope's PushRepository instance, so that
 * interface is served by the same binding rather than a separate implementation.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.PushInfoRepository
import ru.zensabex.lk.domain.repository.PushRepository

internal object PushInfoRepositoryFactory : Function2<Scope, ParametersHolder, PushInfoRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PushInfoRepository {
        return scope.get<PushRepository>()
    }
}
