/*
 * Builds a GetNewsForAdsInteractor from a GetProductIsinInteractor and a NewsRepository resolved
 * in the Koin scope; GetProductIsinInteractorFactory can build that interactor from a
 * ProductStructureRepository and an AdsRepository.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.domain.interactor.GetNewsForAdsInteractor
import ru.zensabex.lk.domain.interactor.GetProductIsinInteractor

internal class GetNewsForAdsInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val productIsinInteractor: GetProductIsinInteractor = scope.get()
        val newsRepository: NewsRepository = scope.get()
        return GetNewsForAdsInteractor(
            productIsinInteractor,
            newsRepository,
        )
    }
}
