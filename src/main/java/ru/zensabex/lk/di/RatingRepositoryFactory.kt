/*
 * Creates a RatingRepositoryImpl backed by an API and a converter resolved by type from the Koin
 * scope. Parameters passed at resolution are not used.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.RatingRepositoryImpl
import ru.zensabex.lk.domain.repository.RatingRepository

internal object RatingRepositoryFactory : Function2<Scope, ParametersHolder, RatingRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): RatingRepository {
        return RatingRepositoryImpl(
            api = scope.get(),
            converter = scope.get()
        )
    }
}
