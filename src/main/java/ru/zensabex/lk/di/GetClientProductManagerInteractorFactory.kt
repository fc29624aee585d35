/*
 * Supplies Koin with a constructor function for GetClientProductManagerInteractor, combining two
 * repositories with another interactor resolved from the same scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductManagerInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetActiveProductsInPortfolioInteractor

class GetClientProductManagerInteractorFactory :
    Function2<Scope, ParametersHolder, GetClientProductManagerInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClientProductManagerInteractor {
        // Resolving GetActiveProductsInPortfolioInteractor here means that interactor must also be
        // registered wherever this factory runs. The parameters holder goes unused.
        return GetClientProductManagerInteractor(
            scope.get<DashboardRepository>(),
            scope.get<AdsRepository>(),
            scope.get<GetActiveProductsInPortfolioInteractor>()
        )
    }
}
