/*
 * Supplies a Koin definition lambda that builds a GetSpecIdByAdsInteractor from the AdsRepository
 * and the GetDayDashboardInteractor resolved in the calling scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.main_screen.GetSpecIdByAdsInteractor

val GetSpecIdByAdsInteractorFactory: Scope.(ParametersHolder) -> GetSpecIdByAdsInteractor = {
    GetSpecIdByAdsInteractor(
        adsRepository = get<AdsRepository>(),
        getDayDashboardInteractor = get<GetDayDashboardInteractor>()
    )
}
