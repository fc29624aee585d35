/*
 * Builds a GetInvestIdeaInteractor whose only dependency, a ProductStructureRepository, comes from
 * the Koin scope; GetDashboardStructureInteractorFactory requests this interactor type.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.GetInvestIdeaInteractor
import ru.zensabex.lk.domain.repository.ProductStructureRepository

internal class GetInvestIdeaInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val productStructureRepository: ProductStructureRepository = scope.get()
        return GetInvestIdeaInteractor(productStructureRepository)
    }
}
