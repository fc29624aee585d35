/*
 * Constructs a GetProductsInteractor from five dependencies resolved in the Koin scope: two
 * showcase interactors, the AccountProvider, the ClientContractsRepository and a Clock.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.Clock
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.lk.domain.interactor.showcase.GetAvailableAdsProductsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetNewIis3EnableInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetProductsInteractor
import ru.zensabex.lk.domain.repository.ClientContractsRepository

internal class GetProductsInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val availableAdsProductsInteractor: GetAvailableAdsProductsInteractor = scope.get()
        val accountProvider: AccountProvider = scope.get()
        val clientContractsRepository: ClientContractsRepository = scope.get()
        val newIis3EnableInteractor: GetNewIis3EnableInteractor = scope.get()
        // The Clock is taken from the scope rather than created here, so the interactor gets
        // whichever Clock instance the scope's definition supplies.
        val clock: Clock = scope.get()
        // The five arguments are passed positionally in the constructor's parameter order; a
        // change to that constructor's signature needs matching changes in both the locals above
        // and this call.
        return GetProductsInteractor(
            availableAdsProductsInteractor,
            accountProvider,
            clientContractsRepository,
            newIis3EnableInteractor,
            clock,
        )
    }
}
