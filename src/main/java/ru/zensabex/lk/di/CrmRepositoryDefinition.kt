/*
 * Wires CrmRepositoryImpl for Koin from scoped dependencies, including a clock, the app context
 * and an analytics id provider.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.CrmRepositoryImpl
import ru.zensabex.lk.domain.repository.CrmRepository

internal object CrmRepositoryDefinition : Function2<Scope, ParametersHolder, CrmRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CrmRepository {
        // pref is resolved under the PREF_CRM qualifier, so it must be registered with that name;
        // every other argument resolves by type alone.
        return CrmRepositoryImpl(
            api = scope.get(),
            converter = scope.get(),
            clock = scope.get(),
            appContext = scope.get(),
            analyticIdsProvider = scope.get(),
            pref = scope.get(PREF_CRM),
        )
    }
}
