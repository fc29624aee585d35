/*
 * Supplies a Koin definition lambda that builds a GetNewsTabsInteractor around the
 * GetAllCoursesInteractor resolved in the calling scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.news.GetNewsTabsInteractor
import ru.zensabex.lk.education.domain.interactor.GetAllCoursesInteractor

val GetNewsTabsInteractorFactory: Scope.(ParametersHolder) -> GetNewsTabsInteractor = {
    GetNewsTabsInteractor(
        getAllCoursesInteractor = get<GetAllCoursesInteractor>()
    )
}
