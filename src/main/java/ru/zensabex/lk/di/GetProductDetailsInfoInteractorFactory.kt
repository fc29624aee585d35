/*
 * Supplies a Koin definition lambda that builds a GetProductDetailsInfoInteractor from the
 * dashboard and special-config repositories and a GetFundNewRevenueInteractor.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.domain.interactor.product.GetFundNewRevenueInteractor
import ru.zensabex.lk.domain.interactor.product.GetProductDetailsInfoInteractor

/**
 * GetFundNewRevenueInteractor is itself resolved from the receiver scope, so whatever it depends
 * on must also be resolvable there.
 */
val GetProductDetailsInfoInteractorFactory: Scope.(ParametersHolder) -> GetProductDetailsInfoInteractor = {
    GetProductDetailsInfoInteractor(
        dashboardRepository = get<DashboardRepository>(),
        specialConfigRepository = get<SpecialConfigRepository>(),
        getFundNewRevenueInteractor = get<GetFundNewRevenueInteractor>()
    )
}
