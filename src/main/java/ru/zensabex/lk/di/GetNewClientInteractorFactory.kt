/*
 * Builds a GetNewClientInteractor from the dashboard repository, feature toggler and filter
 * repository held in the Koin scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.domain.interactor.main_screen.GetNewClientInteractor
import ru.zensabex.toggler.FeatureToggler

/**
 * The parameters holder is discarded, so values given at injection time never reach the
 * interactor.
 */
val getNewClientInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        GetNewClientInteractor(
            scope.get<DashboardRepository>(),
            scope.get<FeatureToggler>(),
            scope.get<FilterRepository>()
        )
    }
