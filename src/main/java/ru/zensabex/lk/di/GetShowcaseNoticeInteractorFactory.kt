/*
 * Supplies Koin with a constructor function for GetShowcaseNoticeInteractor, combining the account
 * provider with the showcase hotspots repository.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseNoticeInteractor

class GetShowcaseNoticeInteractorFactory : Function2<Scope, ParametersHolder, GetShowcaseNoticeInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetShowcaseNoticeInteractor {
        // AccountProvider is resolved from the core auth package and must be defined in the same
        // scope; the parameters holder goes unused.
        return GetShowcaseNoticeInteractor(
            scope.get<AccountProvider>(),
            scope.get<ShowcaseHotspotsInfoRepository>(),
        )
    }
}
