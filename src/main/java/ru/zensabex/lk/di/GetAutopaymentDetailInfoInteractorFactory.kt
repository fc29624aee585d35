/*
 * Wires the most dependencies of these factories into GetAutopaymentDetailInfoInteractor, pulling
 * an AutopaymentsRepository, a ScopeStrategy, a GetProductInfoInteractor, an
 * AutopaymentBottomSheetRepository and BuildInfo from the invoking scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.repository.AutopaymentsRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.domain.interactor.GetAutopaymentDetailInfoInteractor
import ru.zensabex.lk.presentation.operations_final.domain.AutopaymentBottomSheetRepository

class GetAutopaymentDetailInfoInteractorFactory : Function2<Scope, ParametersHolder, GetAutopaymentDetailInfoInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAutopaymentDetailInfoInteractor =
        GetAutopaymentDetailInfoInteractor(
            scope.get<AutopaymentsRepository>(), scope.get<ScopeStrategy>(), scope.get<GetProductInfoInteractor>(), scope.get<AutopaymentBottomSheetRepository>(), scope.get<BuildInfo>()
        )
}
