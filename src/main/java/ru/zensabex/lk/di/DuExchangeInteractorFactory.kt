/*
 * Builds a DuExchangeInteractor for Koin from the scope's ExchangeRepository.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.otp.DuExchangeInteractor
import ru.zensabex.lk.exchange.domain.repository.ExchangeRepository

class DuExchangeInteractorFactory : Function2<Scope, ParametersHolder, DuExchangeInteractor>{
/**
 * Whether that repository is shared depends on its own binding, not on this factory.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = DuExchangeInteractor (
			scope.get<ExchangeRepository>(),
		)}
