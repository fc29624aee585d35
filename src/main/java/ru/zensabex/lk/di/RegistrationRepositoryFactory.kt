/*
 * Holds the Koin block that assembles RegistrationRepositoryImpl from seven dependencies, with its
 * preferences chosen by the PREF_REG qualifier rather than PREF_APP.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.data.repository.RegistrationRepositoryImpl
import ru.zensabex.lk.domain.repository.RegistrationRepository

internal class RegistrationRepositoryFactory {
    /**
     * Every other dependency is resolved by type alone, and the ParametersHolder is ignored.
     */
    val block: (Scope, ParametersHolder) -> RegistrationRepository =
        { scope, _ ->
            RegistrationRepositoryImpl(
                pref = scope.get(PREF_REG),
                json = scope.get(),
                api = scope.get(),
                cdnApi = scope.get(),
                converter = scope.get(),
                store = scope.get(),
                info = scope.get(),
            )
        }
}
