/*
 * Constructs a GetDetailedProductInteractor from two interactors, a ScopeStrategy and an
 * InvestorRepository resolved in the Koin scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.domain.interactor.product.GetDetailedProductInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetClientIntervalBlockInteractor
import ru.zensabex.lk.domain.repository.InvestorRepository

internal class GetDetailedProductInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each invoke creates a new interactor; whether Koin hands out that one instance again or
     * calls this again depends on whether the factory is registered as single or factory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val productInfoInteractor: GetProductInfoInteractor = scope.get()
        val scopeStrategy: ScopeStrategy = scope.get()
        val investorRepository: InvestorRepository = scope.get()
        val clientIntervalBlockInteractor: GetClientIntervalBlockInteractor = scope.get()
        // Arguments are positional and follow the constructor's parameter order, so a reordered
        // constructor needs this call reordered too.
        return GetDetailedProductInteractor(
            productInfoInteractor,
            scopeStrategy,
            investorRepository,
            clientIntervalBlockInteractor,
        )
    }
}
