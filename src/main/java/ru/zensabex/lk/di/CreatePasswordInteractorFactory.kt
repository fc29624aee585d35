/*
 * Builds a CreatePasswordInteractor for Koin from the scope's SecurityRepository and
 * AuthRepository.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.domain.interactor.settings.CreatePasswordInteractor
import ru.zensabex.lk.domain.repository.SecurityRepository

class CreatePasswordInteractorFactory : Function2<Scope, ParametersHolder, CreatePasswordInteractor>{
/**
 * parameterHolder goes unused; if either repository lacks a binding, scope.get throws and no
 * interactor is built.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = CreatePasswordInteractor (
			scope.get<SecurityRepository>(),
			scope.get<AuthRepository>(),
		)}
