/*
 * Builds a SellProductConditionsInteractor from four repositories and a cash-flow interactor
 * resolved in the Koin scope; SaleRepository comes from the sell_product package.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.SellProductConditionsInteractor
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientCashFlowInteractor
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.lk.domain.repository.InvestorRepository
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository

internal class SellProductConditionsInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val saleRepository: SaleRepository = scope.get()
        val investorRepository: InvestorRepository = scope.get()
        // The local named repository holds the ClientContractsRepository and is passed third,
        // matching the constructor's parameter order.
        val repository: ClientContractsRepository = scope.get()
        val cashFlowInteractor: GetClientCashFlowInteractor = scope.get()
        val dashboardRepository: DashboardRepository = scope.get()
        // The explicit types on the locals are what tell scope.get which definition to fetch, so
        // changing a local's declared type changes the dependency that gets injected.
        return SellProductConditionsInteractor(
            saleRepository,
            investorRepository,
            repository,
            cashFlowInteractor,
            dashboardRepository,
        )
    }
}
