/*
 * Gives Koin a GetPopupStoriesInteractor built on the scope's StoriesRepository. The factory holds
 * no state, so one instance of it can serve every resolution.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.promo.GetPopupStoriesInteractor
import ru.zensabex.lk.domain.repository.StoriesRepository

class GetPopupStoriesInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            GetPopupStoriesInteractor(scope.get<StoriesRepository>())
}
