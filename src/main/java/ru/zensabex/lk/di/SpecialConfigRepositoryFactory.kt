/*
 * Creates SpecialConfigRepositoryImpl for the SpecialConfigRepository interface, resolving its
 * five constructor arguments from the Koin scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.data.repository.SpecialConfigRepositoryImpl

internal object SpecialConfigRepositoryFactory : Function2<Scope, ParametersHolder, SpecialConfigRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SpecialConfigRepository {
        // Arguments are resolved in the order written, each by the type inferred from its
        // constructor parameter, so any change to that constructor changes these lookups.
        return SpecialConfigRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
