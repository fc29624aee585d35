/*
 * Supplies Koin with a GetAvailableAdsProductsInteractor wrapping the scope's AdsRepository.
 * GetShowcaseProductsInteractorFactory pulls this same interactor type from the scope as its first
 * argument.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.showcase.GetAvailableAdsProductsInteractor

class GetAvailableAdsProductsInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            GetAvailableAdsProductsInteractor(scope.get<AdsRepository>())
}
