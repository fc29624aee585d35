/*
 * Supplies Koin with a GetTopIssuersInteractor built on the AdsRepository from the invoking scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.GetTopIssuersInteractor

class GetTopIssuersInteractorFactory : Function2<Scope, ParametersHolder, GetTopIssuersInteractor> {
    /**
     * Resolves the same AdsRepository type as the GetActiveIis and GetChartData factories,
     * creating a new interactor on each call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetTopIssuersInteractor= GetTopIssuersInteractor(scope.get<AdsRepository>())
}
