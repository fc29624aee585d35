/*
 * Assembles GetClientProductDetailsInteractorV3 for Koin from seven scoped dependencies: the
 * special config, dashboard and dividend calendar repositories, the feature toggler, and three
 * interactors. One of those interactors, GetClientCashFlowInteractor, is itself built by
 * GetClientCashFlowInteractorFactory, so that definition must be registered where this scope can
 * reach it.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.feature.dividend_calendar.domain.repository.DividendCalendarRepository
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientCashFlowInteractor
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductDetailsInteractorV3
import ru.zensabex.lk.domain.interactor.product.GetAssetsInteractor
import ru.zensabex.lk.position.domain.interactor.GetFundPositionInteractor
import ru.zensabex.toggler.FeatureToggler

class GetClientProductDetailsInteractorV3Factory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): Any {
        // GetAssetsInteractor is passed as getDuAssetsInteractor, so the parameter name and the
        // resolved type differ; renaming either side means rechecking this mapping.
        return GetClientProductDetailsInteractorV3(
            specialConfigRepository = scope.get(SpecialConfigRepository::class),
            dashboardRepository = scope.get(DashboardRepository::class),
            featureToggler = scope.get(FeatureToggler::class),
            getClientCashFlowInteractor = scope.get(GetClientCashFlowInteractor::class),
            dividendCalendarRepository = scope.get(DividendCalendarRepository::class),
            getFundPositionInteractor = scope.get(GetFundPositionInteractor::class),
            getDuAssetsInteractor = scope.get(GetAssetsInteractor::class),
        )
    }
}
