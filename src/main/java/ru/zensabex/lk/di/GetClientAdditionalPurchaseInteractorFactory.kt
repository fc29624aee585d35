/*
 * Supplies a Koin-style definition that builds a GetClientAdditionalPurchaseInteractor from three
 * scope lookups: the final replenish repository, the available ads products interactor and the
 * day-dashboard interactor.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.lk.domain.interactor.otp.GetClientAdditionalPurchaseInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetAvailableAdsProductsInteractor
import ru.zensabex.lk.domain.repository.FinalReplenishRepository

/**
 * The result is typed Any, so the caller casts it; if any lookup has no registered definition,
 * scope.get throws and nothing is built.
 */
val getClientAdditionalPurchaseInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        GetClientAdditionalPurchaseInteractor(
            scope.get<FinalReplenishRepository>(),
            scope.get<GetAvailableAdsProductsInteractor>(),
            scope.get<GetDayDashboardInteractor>()
        )
    }
