/*
 * Creates an AgreementInteractor for Koin, resolving its agreement, auth and account-update
 * dependencies from the calling scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.domain.interactor.otp.AgreementInteractor

class AgreementInteractorFactory : Function2<Scope, ParametersHolder, AgreementInteractor>{
/**
 * Arguments are positional, so the get calls must follow the constructor's parameter order.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = AgreementInteractor (
			scope.get<AgreementRepository>(),
			scope.get<AuthRepository>(),
			scope.get<UpdateAccountInfoInteractor>(),
		)}
