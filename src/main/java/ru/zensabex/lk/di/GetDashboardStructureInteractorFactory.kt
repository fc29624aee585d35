/*
 * Assembles a GetDashboardStructureInteractor from two repositories and another interactor, all
 * resolved in the Koin scope, so resolving that interactor also pulls in whatever it depends on.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.domain.interactor.GetInvestIdeaInteractor
import ru.zensabex.lk.domain.interactor.portfolio_analytics.GetDashboardStructureInteractor
import ru.zensabex.lk.domain.repository.ProductStructureRepository

internal class GetDashboardStructureInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val filterRepository: FilterRepository = scope.get()
        val productStructureRepository: ProductStructureRepository = scope.get()
        // GetInvestIdeaInteractorFactory in this package builds this type from a
        // ProductStructureRepository, so when it supplies the instance the same repository type is
        // resolved twice; whether both uses share one object depends on how that repository is
        // registered.
        val investIdeaInteractor: GetInvestIdeaInteractor = scope.get()
        return GetDashboardStructureInteractor(
            filterRepository,
            productStructureRepository,
            investIdeaInteractor,
        )
    }
}
