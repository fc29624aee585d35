/*
 * Supplies Koin with a constructor function for GetSpecialSuggestionsInteractor, built from the
 * lk-module special offers repository and the core ads repository.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.showcase.GetSpecialSuggestionsInteractor
import ru.zensabex.lk.domain.repository.SpecialOffersRepository

class GetSpecialSuggestionsInteractorFactory :
    Function2<Scope, ParametersHolder, GetSpecialSuggestionsInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSpecialSuggestionsInteractor {
        // Dependencies are fetched in constructor order, and the injection parameters are not
        // used.
        return GetSpecialSuggestionsInteractor(
            scope.get<SpecialOffersRepository>(),
            scope.get<AdsRepository>()
        )
    }
}
