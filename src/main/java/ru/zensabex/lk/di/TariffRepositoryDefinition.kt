/*
 * Provides TariffRepository to Koin as a TariffRepositoryImpl built from a store, converter and
 * API resolved by type; the parameters holder is not used.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.TariffRepositoryImpl
import ru.zensabex.lk.domain.repository.TariffRepository

internal object TariffRepositoryDefinition : Function2<Scope, ParametersHolder, TariffRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TariffRepository {
        return TariffRepositoryImpl(
            store = scope.get(),
            converter = scope.get(),
            api = scope.get()
        )
    }
}
