/*
 * Constructs DashboardRepositoryImpl for DashboardRepository, with five dependencies taken from
 * the Koin scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.data.repository.DashboardRepositoryImpl

internal object DashboardRepositoryFactory : Function2<Scope, ParametersHolder, DashboardRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DashboardRepository {
        // Each scope.get() is typed by its position in the constructor, so reordering or retyping
        // those parameters changes which definitions are resolved.
        return DashboardRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
