/*
 * Builds a GetRegProductIdInteractor for Koin from a ConfigProvider and the
 * RegistrationRepository, which GetAdditionalOfferInteractorFactory also uses.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.registration.GetRegProductIdInteractor
import ru.zensabex.lk.domain.repository.RegistrationRepository

class GetRegProductIdInteractorFactory : Function2<Scope, ParametersHolder, GetRegProductIdInteractor>{
/**
 * The config comes first and the repository second, matching the constructor's positional
 * parameters.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = GetRegProductIdInteractor (
			scope.get<ConfigProvider>(),
			scope.get<RegistrationRepository>(),
		)}
