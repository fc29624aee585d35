/*
 * Supplies Koin with a constructor function for GetShowcaseCollectionsInteractor, giving it a
 * NewsRepository and the UserContext registered in the scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseCollectionsInteractor

class GetShowcaseCollectionsInteractorFactory : Function2<Scope, ParametersHolder, GetShowcaseCollectionsInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetShowcaseCollectionsInteractor {
        // Both values come from scope.get, so the same scope must also provide UserContext.
        return GetShowcaseCollectionsInteractor(scope.get<NewsRepository>(), scope.get<UserContext>())
    }
}
