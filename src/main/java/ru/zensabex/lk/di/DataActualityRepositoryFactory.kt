/*
 * Creates a DataActualityRepositoryImpl from a store and a clock. Both are pulled from the Koin
 * scope by type, and the supplied parameters are ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.lk.data.repository.DataActualityRepositoryImpl

internal object DataActualityRepositoryFactory : Function2<Scope, ParametersHolder, DataActualityRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): DataActualityRepository {
        // The clock is taken from the scope rather than the system, so time-based checks follow
        // whatever clock that scope provides.
        return DataActualityRepositoryImpl(
            store = scope.get(),
            clock = scope.get()
        )
    }

}
