/*
 * Assembles a GetActiveIisInteractor for Koin from four repositories resolved in the invoking
 * scope: auth, client contracts, ads and dashboard.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.registration.GetActiveIisInteractor
import ru.zensabex.lk.domain.repository.ClientContractsRepository

/**
 * Koin factory for GetActiveIisInteractor.
 */
class GetActiveIisInteractorFactory : Function2<Scope, ParametersHolder, GetActiveIisInteractor> {
    /**
     * All four get calls run in argument order before the constructor does, so one missing
     * definition makes Koin throw and no interactor is created; any reordering must follow the
     * constructor's parameter order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetActiveIisInteractor= GetActiveIisInteractor(scope.get<AuthRepository>(), scope.get<ClientContractsRepository>(), scope.get<AdsRepository>(), scope.get<DashboardRepository>())
}
