/*
 * Builds a GetNewIis3EnableInteractor for Koin from the scope's ClientContractsRepository and
 * FeatureToggler.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.showcase.GetNewIis3EnableInteractor
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.toggler.FeatureToggler

class GetNewIis3EnableInteractorFactory : Function2<Scope, ParametersHolder, GetNewIis3EnableInteractor>{
/**
 * A missing binding for either dependency makes scope.get throw before the constructor runs.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = GetNewIis3EnableInteractor (
			scope.get<ClientContractsRepository>(),
			scope.get<FeatureToggler>(),
		)}
