/*
 * Builds an UpdateClientTokenInteractor for Koin from three dependencies in the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.core.domain.repository.AuthRepository

class UpdateClientTokenInteractorFactory : Function2<Scope, ParametersHolder, UpdateClientTokenInteractor>{
/**
 * The second argument is resolved through the scope rather than built here, so its own binding
 * decides which instance is passed.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = UpdateClientTokenInteractor (
			scope.get<AuthRepository>(),
			scope.get<UpdateAccountInfoInteractor>(),
			scope.get<AccountProvider>(),
		)}
