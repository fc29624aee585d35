/*
 * Constructs PushRepositoryImpl for PushRepository, pulling all six constructor arguments from the
 * Koin scope. Each lookup's type comes from the matching constructor parameter, so their order
 * matters.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.PushRepositoryImpl
import ru.zensabex.lk.domain.repository.PushRepository

internal object PushRepositoryFactory : Function2<Scope, ParametersHolder, PushRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PushRepository {
        return PushRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
