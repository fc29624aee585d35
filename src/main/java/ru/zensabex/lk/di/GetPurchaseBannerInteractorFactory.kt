/*
 * Creates GetPurchaseBannerInteractor for Koin, backing it with the NewsRepository registered in
 * the scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.domain.interactor.GetPurchaseBannerInteractor

class GetPurchaseBannerInteractorFactory : Function2<Scope, ParametersHolder, GetPurchaseBannerInteractor> {
    /**
     * Returns a new interactor per call, holding whatever the NewsRepository definition yields.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPurchaseBannerInteractor= GetPurchaseBannerInteractor(scope.get<NewsRepository>())
}
