/*
 * Builds a FundExchangeInteractor for Koin from the scope's ExchangeRepository, the same
 * dependency type that DuExchangeInteractorFactory resolves.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.otp.FundExchangeInteractor
import ru.zensabex.lk.exchange.domain.repository.ExchangeRepository

class FundExchangeInteractorFactory : Function2<Scope, ParametersHolder, FundExchangeInteractor>{
/**
 * parameterHolder is ignored, so parameters passed by callers never reach the interactor.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = FundExchangeInteractor (
			scope.get<ExchangeRepository>(),
		)}
