/*
 * Creates GetYandexPromoInteractor for Koin from a FeatureToggler and a NewsBannersRepository
 * taken from the scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.NewsBannersRepository
import ru.zensabex.lk.domain.interactor.payment.GetYandexPromoInteractor
import ru.zensabex.toggler.FeatureToggler

class GetYandexPromoInteractorFactory : Function2<Scope, ParametersHolder, GetYandexPromoInteractor> {
    /**
     * Resolves the FeatureToggler first and the banners repository second, matching the
     * constructor's parameter order, and each call yields a new interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetYandexPromoInteractor= GetYandexPromoInteractor(scope.get<FeatureToggler>(), scope.get<NewsBannersRepository>())
}
