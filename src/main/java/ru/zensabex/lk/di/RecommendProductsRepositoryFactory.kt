/*
 * Supplies a RecommendProductsRepositoryImpl whose only dependency is the user context from the
 * Koin scope. It takes no API, store or converter here.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.RecommendProductsRepository
import ru.zensabex.lk.data.repository.RecommendProductsRepositoryImpl

internal object RecommendProductsRepositoryFactory : Function2<Scope, ParametersHolder, RecommendProductsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): RecommendProductsRepository {
        // Resolution fails if the scope has no definition for the user context type.
        return RecommendProductsRepositoryImpl(
            userContext = scope.get()
        )
    }
}
