/*
 * Builds a GetMainProfileInteractor for Koin from four dependencies resolved in the invoking
 * scope: a feature toggler, the investor info repository, the reports availability interactor and
 * ScopeStrategy. The ParametersHolder is ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.feature.reports.domain.GetAvailabilityOfReportsInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetMainProfileInteractor
import ru.zensabex.toggler.FeatureToggler

class GetMainProfileInteractorFactory : Function2<Scope, ParametersHolder, GetMainProfileInteractor> {

    /**
     * Arguments are positional and must follow the interactor's constructor order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMainProfileInteractor {
        return GetMainProfileInteractor(
            scope.get<FeatureToggler>(),
            scope.get<InvestorInfoRepository>(),
            scope.get<GetAvailabilityOfReportsInteractor>(),
            scope.get<ScopeStrategy>()
        )
    }
}
