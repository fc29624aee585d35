/*
 * Supplies Koin with a constructor function for GetPaymentNavigationInteractor, pulling
 * dependencies from the core payment, core interactor and attach_documents packages.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.payment.GetPurchaseOperation
import ru.zensabex.lk.domain.interactor.GetPaymentNavigationInteractor

class GetPaymentNavigationInteractorFactory :
    Function2<Scope, ParametersHolder, GetPaymentNavigationInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPaymentNavigationInteractor {
        // Because FundDocumentRepository comes from the attach_documents package, that module's
        // definitions must be loaded into the scope before this runs.
        return GetPaymentNavigationInteractor(
            scope.get<GetPurchaseOperation>(),
            scope.get<GetDayDashboardInteractor>(),
            scope.get<FundDocumentRepository>()
        )
    }
}
