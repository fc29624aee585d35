/*
 * Koin definition that binds the GetPurchaseOperation contract to GetAdsAvailableOperation,
 * resolving its seven collaborators from the current scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.payment.GetPurchaseOperation
import ru.zensabex.lk.domain.interactor.showcase.GetAdsAvailableOperation

internal object GetPurchaseOperationDefinition : Function2<Scope, ParametersHolder, GetPurchaseOperation> {

    override fun invoke(scope: Scope, params: ParametersHolder): GetPurchaseOperation {
        // Each scope.get() infers its type from the constructor parameter, so every one of these
        // types needs a definition reachable from this scope, or Koin throws when the operation is
        // first requested.
        return GetAdsAvailableOperation(
            getDayDashboardInteractor = scope.get(),
            clientContractsRepository = scope.get(),
            getAvailableAdsProductsInteractor = scope.get(),
            getUserProductsInteractor = scope.get(),
            adsRepository = scope.get(),
            fundDocumentRepository = scope.get(),
            toggler = scope.get(),
        )
    }
}
