/*
 * Supplies a Koin definition lambda that builds a GetIdeasInteractor from the NewsRepository and
 * UserContext resolved in the calling scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.showcase.GetIdeasInteractor

val GetIdeasInteractorFactory: Scope.(ParametersHolder) -> GetIdeasInteractor = {
    GetIdeasInteractor(
        newsRepository = get<NewsRepository>(),
        userContext = get<UserContext>(),
    )
}
