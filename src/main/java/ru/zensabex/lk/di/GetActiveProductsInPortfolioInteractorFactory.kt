/*
 * Builds a GetActiveProductsInPortfolioInteractor for Koin from a dashboard interactor, an account
 * provider and a feature toggler in the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetActiveProductsInPortfolioInteractor
import ru.zensabex.toggler.FeatureToggler

class GetActiveProductsInPortfolioInteractorFactory : Function2<Scope, ParametersHolder, GetActiveProductsInPortfolioInteractor>{
/**
 * Each argument has a distinct type, so reordering the get calls would fail to compile rather than
 * silently swap values.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = GetActiveProductsInPortfolioInteractor (
			scope.get<GetDayDashboardInteractor>(),
			scope.get<AccountProvider>(),
			scope.get<FeatureToggler>(),
		)}
