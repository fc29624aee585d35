/*
 * Builds a GetAdditionalOfferInteractor for Koin from the scope's RegistrationRepository and
 * AdsRepository.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.registration.GetAdditionalOfferInteractor
import ru.zensabex.lk.domain.repository.RegistrationRepository

class GetAdditionalOfferInteractorFactory : Function2<Scope, ParametersHolder, GetAdditionalOfferInteractor>{
/**
 * Both repositories are fetched on every invocation, so the interactor gets whatever instances the
 * scope's own bindings provide.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = GetAdditionalOfferInteractor (
			scope.get<RegistrationRepository>(),
			scope.get<AdsRepository>(),
		)}
