/*
 * Builds PurchaseRepositoryImpl for Koin from a converter, API, context and json instance, each
 * resolved by type from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.PurchaseRepositoryImpl
import ru.zensabex.lk.domain.repository.PurchaseRepository

internal object PurchaseRepositoryDefinition : Function2<Scope, ParametersHolder, PurchaseRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PurchaseRepository {
        // context and json each need their own binding in the graph, or scope.get() throws when
        // this runs.
        return PurchaseRepositoryImpl(
            converter = scope.get(),
            api = scope.get(),
            context = scope.get(),
            json = scope.get()
        )
    }
}
