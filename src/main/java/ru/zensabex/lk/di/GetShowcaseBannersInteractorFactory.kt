/*
 * Creates GetShowcaseBannersInteractor for Koin, wiring the news and CRM repositories together
 * with an AccountProvider from core auth, all resolved from the scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseBannersInteractor
import ru.zensabex.lk.domain.repository.CrmRepository

class GetShowcaseBannersInteractorFactory : Function2<Scope, ParametersHolder, GetShowcaseBannersInteractor> {
    /**
     * The three dependencies are fetched in constructor order, and all of them must be registered
     * or the call fails before the interactor exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetShowcaseBannersInteractor= GetShowcaseBannersInteractor(scope.get<NewsRepository>(), scope.get<CrmRepository>(), scope.get<AccountProvider>())
}
