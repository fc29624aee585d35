/*
 * Builds a GetAllNewsInteractor from the Koin scope, passing the news repository and the
 * day-dashboard interactor; any definition parameters are ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.domain.interactor.news.GetAllNewsInteractor

/**
 * The getter returns a new lambda on every read.
 */
val getAllNewsInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        GetAllNewsInteractor(
            scope.get<NewsRepository>(),
            scope.get<GetDayDashboardInteractor>()
        )
    }
