/*
 * Builds a GetProductIsinInteractor from a ProductStructureRepository and an AdsRepository taken
 * from the Koin scope, producing the interactor type GetNewsForAdsInteractorFactory requests.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.GetProductIsinInteractor
import ru.zensabex.lk.domain.repository.ProductStructureRepository

internal class GetProductIsinInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val productStructureRepository: ProductStructureRepository = scope.get()
        // If either definition is absent, scope.get throws here and no interactor is constructed.
        val adsRepository: AdsRepository = scope.get()
        return GetProductIsinInteractor(
            productStructureRepository,
            adsRepository,
        )
    }
}
