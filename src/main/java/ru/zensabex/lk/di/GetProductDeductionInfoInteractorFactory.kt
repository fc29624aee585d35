/*
 * Builds a GetProductDeductionInfoInteractor whose dependencies include
 * GetDeductionInfoInteractor, so that interactor must also be resolvable from the same scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.main_screen.GetDeductionInfoInteractor
import ru.zensabex.lk.domain.interactor.product.GetProductDeductionInfoInteractor
import ru.zensabex.toggler.FeatureToggler

/**
 * Resolving GetDeductionInfoInteractor in turn needs ClientContractsRepository registered; a
 * missing link anywhere makes this lookup throw.
 */
val getProductDeductionInfoInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        GetProductDeductionInfoInteractor(
            scope.get<DashboardRepository>(),
            scope.get<GetDeductionInfoInteractor>(),
            scope.get<FeatureToggler>()
        )
    }
