/*
 * Supplies Koin with a constructor function for GetProductDetailsHeaderInfoInteractor, assembling
 * it from four core repositories found in the resolving scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.NewsBannersRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.domain.interactor.product.GetProductDetailsHeaderInfoInteractor

class GetProductDetailsHeaderInfoInteractorFactory :
    Function2<Scope, ParametersHolder, GetProductDetailsHeaderInfoInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetProductDetailsHeaderInfoInteractor {
        // The order here puts SpecialConfigRepository second, ahead of FilterRepository, and this
        // order has to match the constructor. Parameters passed at injection time are ignored.
        return GetProductDetailsHeaderInfoInteractor(
            scope.get<DashboardRepository>(),
            scope.get<SpecialConfigRepository>(),
            scope.get<FilterRepository>(),
            scope.get<NewsBannersRepository>()
        )
    }
}
