/*
 * Koin definition that builds the yield calculator repository from the dashboard API, the response
 * converter and a simple store resolved from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.repository.YieldCalculatorRepositoryImpl
import ru.zensabex.lk.domain.repository.YieldCalculatorRepository

internal object YieldCalculatorRepositoryDefinition :
    (Scope, ParametersHolder) -> YieldCalculatorRepository {
    /**
     * The argument order is DashboardApi, ResponseConverter, SimpleStore, unlike the
     * converter-first order elsewhere; it must match this constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): YieldCalculatorRepository =
        YieldCalculatorRepositoryImpl(
            scope.get<DashboardApi>(),
            scope.get<ResponseConverter>(),
            scope.get<SimpleStore>()
        )
}
