/*
 * Builds an UpdateAccountInfoInteractor for Koin from an AccountProviderSetter and an
 * AuthCredentialRepository in the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.AccountProviderSetter
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.domain.repository.AuthCredentialRepository

class UpdateAccountInfoInteractorFactory : Function2<Scope, ParametersHolder, UpdateAccountInfoInteractor>{
/**
 * The agreement and client-token factories in this package request this same interactor type from
 * the scope.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = UpdateAccountInfoInteractor (
			scope.get<AccountProviderSetter>(),
			scope.get<AuthCredentialRepository>(),
		)}
