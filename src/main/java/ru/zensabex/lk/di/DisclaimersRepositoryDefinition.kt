/*
 * Provides DisclaimersRepository to Koin by building DisclaimersRepositoryImpl from a converter,
 * API and store resolved in the current scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DisclaimersRepository
import ru.zensabex.lk.data.repository.DisclaimersRepositoryImpl

internal object DisclaimersRepositoryDefinition : Function2<Scope, ParametersHolder, DisclaimersRepository> {
    /**
     * The ParametersHolder argument is never read, so values passed through it have no effect.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DisclaimersRepository {
        return DisclaimersRepositoryImpl(
            converter = scope.get(),
            api = scope.get(),
            store = scope.get()
        )
    }
}
