/*
 * Builds a GetSimpleAuthInteractor for Koin around the scope's AuthRepository.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.domain.interactor.registration.GetSimpleAuthInteractor

class GetSimpleAuthInteractorFactory : Function2<Scope, ParametersHolder, GetSimpleAuthInteractor>{
/**
 * Only the scope is used, and any parameters supplied with the request are discarded.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = GetSimpleAuthInteractor (
			scope.get<AuthRepository>(),
		)}
